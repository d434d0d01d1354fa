/*
 * Keeps at most one hostile FugitiveEntity in play on the server, using a world-wide saved record
 * that holds whether one exists, its UUID, a spawn cooldown, a flee count and a first-spawn flag.
 * The server-tick handler counts the cooldown down and places a new mob near an online player at
 * night. On each tick of that mob, the living-tick handler reads and writes per-entity NBT keys to
 * run one of three numbered behaviours: stalk then decide, stare then chase or flee, or constant
 * pursuit. Every despawn path, and the mob and player death handlers, clear the record so a later
 * spawn can happen. Every handler, and the "/fugitive mechanic1" command, fetches the record under
 * the key "golemblood_data" from the level returned by m_129783_(), so all levels share one
 * record.
 */
package net.mcreator.golemblood;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.mcreator.golemblood.entity.FugitiveEntity;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * On the mod bus only init is picked up; the instance it builds then adds the command listener to
 * the Forge bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class FugitiveRunningScript {

    /**
     * One generator serves every random draw here: spawn angles and radii, idle length, decision
     * delay, the chase-or-flee coin flip, flee offsets and mechanic selection.
     */
    private static final Random RANDOM = new Random();
    private static final SoundEvent DEADSTOP_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "deadstop"));
    private static final SoundEvent FLEEING_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "fleeing"));
    private static final SoundEvent CANTRUN_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "cantrun"));
    private static final SoundEvent STALKING_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "stalking"));
    private static final SoundEvent FUGITIVE_SCREECH_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "fugitive_screech"));
    /**
     * Compared with the inactiveTicks counter in onEntityTick, which grows by one per inactive
     * tick, so 6000 ticks at 20 a second is the five minutes noted.
     */
    private static final int INACTIVITY_THRESHOLD = 6000; // 5 minutes
    /**
     * Used twice: as the half-size of the cube findNearestPlayer searches, and as the
     * straight-line limit checked afterwards. The cube reaches farther at its corners, so the
     * second test is still needed.
     */
    private static final double DESPAWN_DISTANCE = 350.0;
    private static final double RESPAWN_DISTANCE = 100.0;
    /**
     * Length of the step taken straight away from the player when findValidFleePosition builds its
     * target point.
     */
    private static final double FLEE_DISTANCE = 150.0;
    /**
     * Cooldown set after a player kill or a failed spawn search, and also the base from which each
     * recorded flee subtracts 600 ticks when a spawn succeeds.
     */
    private static final int INITIAL_SPAWN_COOLDOWN = 2400; // 2 minutes
    /**
     * Floor for that reduced cooldown: with fleeCount 4 the base gives 2400 - 4 * 600 = 0, so 300
     * is used instead.
     */
    private static final int MIN_SPAWN_COOLDOWN = 300; // 15 seconds
    /**
     * Mechanic 0 walks toward the player while the distance is above this value. On first coming
     * within it, the mob plays the deadstop sound and starts the decision delay.
     */
    private static final double DECISION_THRESHOLD = 29.0;
    /**
     * Also the default movement speed put back every tick when neither chasing nor fleeing, and
     * the divisor that turns the dynamic speed into a navigation multiplier in mechanic 0.
     */
    private static final double STALKING_SPEED = 0.6;
    /**
     * Decision delay bounds in ticks, both inclusive: 40 + nextInt(140 - 40 + 1) yields 40 to 140.
     */
    private static final int MIN_DECISION_DELAY = 40;
    private static final int MAX_DECISION_DELAY = 140;
    /**
     * calculateDynamicSpeed maps distances from MIN_DISTANCE to MAX_DISTANCE linearly onto this
     * speed range. MAX_SPEED is also the fixed chase speed for mechanics 1 and 2.
     */
    private static final double MIN_SPEED = 0.6;
    private static final double MAX_SPEED = 1.2;
    private static final double FLEE_SPEED = 0.9;
    private static final double MIN_DISTANCE = 10.0;
    private static final double MAX_DISTANCE = 30.0;
    /**
     * On any idle tick of mechanic 1, a player at this distance or closer makes the mob switch
     * from staring to chasing.
     */
    private static final double CHASE_DISTANCE = 8.0;
    /**
     * Mechanic 1 flees only on the tick its idle timer reaches zero, and only if the player is
     * farther than this value at that moment.
     */
    private static final double FLEE_TRIGGER_DISTANCE = 30.0;

    /**
     * RegisterCommandsEvent only reaches registerCommands if this listener was added first; init
     * builds the instance during common setup.
     */
    public FugitiveRunningScript() {
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    /**
     * Registers "/fugitive mechanic1". It takes the first FugitiveEntity listed in a box around
     * the executing player, enlarged by 100 on each side. With several mobs in range, list order
     * picks the one, not distance. Returns 1 when a mob was found and 0 when the box holds none.
     */
    private void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("fugitive")
                .then(Commands.m_82127_("mechanic1")
                        .executes(context -> {
                            Player player = context.getSource().m_81375_();
                            ServerLevel level = player.m_20194_().m_129783_();
                            FugitiveBehaviorHandler.FugitiveSpawnData data = level.m_8895_().m_164861_(
                                    FugitiveBehaviorHandler.FugitiveSpawnData::load,
                                    FugitiveBehaviorHandler.FugitiveSpawnData::create,
                                    "golemblood_data"
                            );

                            List<FugitiveEntity> fugitives = player.m_9236_().m_45976_(FugitiveEntity.class, player.m_20191_().m_82400_(100.0));
                            if (!fugitives.isEmpty()) {
                                FugitiveEntity fugitive = fugitives.get(0);
                                // Writing idleTimer as 400 rather than 0 sends the next tick into
                                // mechanic 1's counting-down branch. Staring and screeching start
                                // at once instead of first drawing a random 400–800 timer. The
                                // three flags are cleared so neither the flee nor the chase branch
                                // is taken.
                                CompoundTag nbt = fugitive.getPersistentData();
                                nbt.m_128405_("mechanic", 1);
                                nbt.m_128405_("idleTimer", 400); // Start idle immediately
                                nbt.m_128379_("isChasing", false);
                                nbt.m_128379_("isFleeing", false);
                                nbt.m_128379_("isStalking", false);
                                fugitive.m_21573_().m_26573_(); // Stop navigation
                                fugitive.m_21051_(Attributes.f_22279_).m_22100_(0.0); // Stop movement
                                // With both goal lists emptied, only the handler's own code moves
                                // the mob; registerGoals refills them when it starts chasing or
                                // fleeing.
                                fugitive.f_21345_.m_148105_().clear(); // Clear goals
                                fugitive.f_21346_.m_148105_().clear(); // Clear target goals
                                System.out.println("Forced Fugitive to Mechanic 1 idle at " +
                                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                                return 1;
                            } else {
                                System.out.println("No Fugitive found near player to set Mechanic 1");
                                return 0;
                            }
                        })));
    }

    /**
     * Runs once during common setup; the new instance matters only through the listener its
     * constructor registers.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new FugitiveRunningScript();
    }

    @Mod.EventBusSubscriber
    private static class FugitiveRunningScriptForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {}

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {}
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class FugitiveBehaviorHandler {
        /**
         * World-wide record for at most one fugitive. hasSpawned and fugitiveUUID identify the
         * live mob, spawnCooldown gates the next spawn, fleeCount shortens later cooldowns, and
         * firstSpawn picks which selector runs. Each setter calls m_77762_() right after changing
         * its field. load and create write the fields directly and skip that call.
         */
        private static class FugitiveSpawnData extends SavedData {
            private boolean hasSpawned;
            private UUID fugitiveUUID;
            private boolean despawnedDueToInactivity;
            private int spawnCooldown;
            private int fleeCount;
            private boolean firstSpawn;

            /**
             * Reads each field from the tag under its own field name. fugitiveUUID stays null
             * unless the key passes the m_128441_ check.
             */
            public static FugitiveSpawnData load(CompoundTag tag) {
                FugitiveSpawnData data = new FugitiveSpawnData();
                data.hasSpawned = tag.m_128471_("hasSpawned");
                data.despawnedDueToInactivity = tag.m_128471_("despawnedDueToInactivity");
                data.spawnCooldown = tag.m_128451_("spawnCooldown");
                data.fleeCount = tag.m_128451_("fleeCount");
                data.firstSpawn = tag.m_128471_("firstSpawn");
                if (tag.m_128441_("fugitiveUUID")) {
                    data.fugitiveUUID = tag.m_128342_("fugitiveUUID");
                }
                return data;
            }

            @Override
            public CompoundTag m_7176_(CompoundTag tag) {
                tag.m_128379_("hasSpawned", hasSpawned);
                tag.m_128379_("despawnedDueToInactivity", despawnedDueToInactivity);
                tag.m_128405_("spawnCooldown", spawnCooldown);
                tag.m_128405_("fleeCount", fleeCount);
                tag.m_128379_("firstSpawn", firstSpawn);
                if (fugitiveUUID != null) {
                    tag.m_128362_("fugitiveUUID", fugitiveUUID);
                }
                return tag;
            }

            public boolean hasSpawned() { return hasSpawned; }
            public void setHasSpawned(boolean value) { hasSpawned = value; m_77762_(); }
            public UUID getFugitiveUUID() { return fugitiveUUID; }
            public void setFugitiveUUID(UUID uuid) { fugitiveUUID = uuid; m_77762_(); }
            public boolean wasDespawnedDueToInactivity() { return despawnedDueToInactivity; }
            public void setDespawnedDueToInactivity(boolean value) { despawnedDueToInactivity = value; m_77762_(); }
            public int getSpawnCooldown() { return spawnCooldown; }
            public void setSpawnCooldown(int value) { spawnCooldown = value; m_77762_(); }
            public int getFleeCount() { return fleeCount; }
            public void incrementFleeCount() { fleeCount++; m_77762_(); }
            public void resetFleeCount() { fleeCount = 0; m_77762_(); }
            public boolean isFirstSpawn() { return firstSpawn; }
            public void setFirstSpawn(boolean value) { firstSpawn = value; m_77762_(); }

            /**
             * Used when no record exists yet. The first spawn waits 1200 ticks instead of the 2400
             * base, and firstSpawn starts true until a despawn, kill or player death clears it.
             * hasSpawned and fleeCount keep their field defaults of false and 0.
             */
            public static FugitiveSpawnData create() {
                FugitiveSpawnData data = new FugitiveSpawnData();
                data.spawnCooldown = 1200; // 60 seconds
                data.firstSpawn = true;
                return data;
            }
        }

        @SubscribeEvent
        public static void onEntityTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            Level level = entity.m_9236_();

            if (!(entity instanceof FugitiveEntity) || level.f_46443_) return;

            FugitiveEntity fugitive = (FugitiveEntity) entity;
            FugitiveSpawnData data = ((ServerLevel) level).m_7654_().m_129783_().m_8895_().m_164861_(
                    FugitiveSpawnData::load,
                    FugitiveSpawnData::create,
                    "golemblood_data"
            );

            CompoundTag nbt = fugitive.getPersistentData();
            int mechanic = nbt.m_128451_("mechanic");

            // Initialize mechanic
            if (!nbt.m_128441_("mechanic") || mechanic < 0 || mechanic > 2) {
                mechanic = data.isFirstSpawn() ? selectFirstSpawnMechanic() : selectWeightedMechanic();
                mechanic = 1; // Force Mechanic 1
                nbt.m_128405_("mechanic", mechanic);
                nbt.m_128379_("isFleeing", false);
                nbt.m_128379_("isStalking", false);
                nbt.m_128405_("decisionDelay", 0);
                nbt.m_128379_("hasPlayedDeadstop", false);
                nbt.m_128379_("hasPlayedChaseSound", false);
                nbt.m_128405_("idleTimer", 0);
                nbt.m_128405_("stalkingSoundCooldown", 0);
                nbt.m_128379_("isChasing", false);
                nbt.m_128405_("screechCooldown", 0);
                nbt.m_128405_("noLineOfSightTicks", 0);
                System.out.println("FugitiveEntity initialized mechanic to " + mechanic + " (firstSpawn: " + data.isFirstSpawn() + ") at " +
                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
            }

            // Log state every 10 ticks
            if (fugitive.f_19797_ % 10 == 0) {
                System.out.println("FugitiveEntity at " + fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " +
                        fugitive.m_20189_() + " mechanic=" + mechanic + ", idleTimer=" + nbt.m_128451_("idleTimer") +
                        ", isChasing=" + nbt.m_128471_("isChasing") + ", isFleeing=" + nbt.m_128471_("isFleeing") +
                        ", yaw=" + fugitive.m_146908_() + ", pitch=" + fugitive.m_146909_() + ", headYaw=" + fugitive.m_6080_());
            }

            // Force default speed unless chasing or fleeing
            if (fugitive.m_21051_(Attributes.f_22279_).m_22115_() != STALKING_SPEED && !nbt.m_128471_("isChasing") && !nbt.m_128471_("isFleeing")) {
                fugitive.m_21051_(Attributes.f_22279_).m_22100_(STALKING_SPEED);
            }

            // Apply a hidden effect and keep the fugitive out of boats
            fugitive.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 20, 255, false, false, false));
            if (fugitive.m_20202_() instanceof Boat) {
                fugitive.m_8127_(); // Eject from boat
                System.out.println("FugitiveEntity ejected from boat at " + fugitive.m_20185_() + ", " +
                        fugitive.m_20186_() + ", " + fugitive.m_20189_());
            }
            // Configure ground navigation
            if (fugitive.m_21573_() instanceof GroundPathNavigation navigation) {
                navigation.m_7008_(true);
                navigation.m_26477_(true);
                navigation.m_148214_(true);
                navigation.m_26529_(2.0F);
            }

            // Update attack cooldown
            int attackCooldown = nbt.m_128451_("attackCooldown");
            if (attackCooldown > 0) {
                nbt.m_128405_("attackCooldown", --attackCooldown);
            }

            // NBT data
            int decisionDelay = nbt.m_128451_("decisionDelay");
            boolean isFleeing = nbt.m_128471_("isFleeing");
            boolean isStalking = nbt.m_128471_("isStalking");
            boolean hasPlayedDeadstop = nbt.m_128471_("hasPlayedDeadstop");
            int stalkingSoundCooldown = nbt.m_128451_("stalkingSoundCooldown");
            int idleTimer = nbt.m_128451_("idleTimer");
            boolean isChasing = nbt.m_128471_("isChasing");
            int inactiveTicks = nbt.m_128451_("inactiveTicks");
            int screechCooldown = nbt.m_128451_("screechCooldown");
            int noLineOfSightTicks = nbt.m_128451_("noLineOfSightTicks");

            // Inactivity tracking
            boolean isInactive = fugitive.m_5448_() == null && !isFleeing && !isStalking && decisionDelay <= 0 && idleTimer <= 0 && !isChasing;
            if (isInactive) {
                inactiveTicks++;
                nbt.m_128405_("inactiveTicks", inactiveTicks);
                // Logs once per 1200 inactive ticks: at 2400 the message reports 2 minutes.
                if (inactiveTicks % 1200 == 0) {
                    System.out.println("FugitiveEntity inactive for " + (inactiveTicks / 1200) + " minutes at " +
                            fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                }
                if (inactiveTicks >= INACTIVITY_THRESHOLD) {
                    fugitive.m_146870_();
                    data.setHasSpawned(false);
                    data.setFugitiveUUID(null);
                    data.setDespawnedDueToInactivity(true);
                    data.setFirstSpawn(false);
                    System.out.println("FugitiveEntity despawned due to inactivity at " +
                            fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                    return;
                }
            } else {
                inactiveTicks = 0;
                nbt.m_128405_("inactiveTicks", inactiveTicks);
            }

            // Despawn if no player within 350 blocks
            Player nearestPlayer = findNearestPlayer(fugitive, level, DESPAWN_DISTANCE);
            if (nearestPlayer == null) {
                fugitive.m_146870_();
                data.setHasSpawned(false);
                data.setFugitiveUUID(null);
                data.setDespawnedDueToInactivity(false);
                data.setFirstSpawn(false);
                System.out.println("FugitiveEntity despawned due to distance > " + DESPAWN_DISTANCE + " at " +
                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                return;
            }
            // Despawn during daytime
            boolean isDay = level.m_46461_();
            if (isDay) {
                fugitive.m_146870_();
                data.setHasSpawned(false);
                data.setFugitiveUUID(null);
                data.setDespawnedDueToInactivity(false);
                data.setFirstSpawn(false);
                System.out.println("FugitiveEntity despawned due to daytime at " +
                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                return;
            }

            // Despawn if the nearest player is too far away
            double distanceToPlayer = fugitive.m_20270_(nearestPlayer);
            if (distanceToPlayer > DESPAWN_DISTANCE) {
                fugitive.m_146870_();
                data.setHasSpawned(false);
                data.setFugitiveUUID(null);
                data.setDespawnedDueToInactivity(false);
                data.setFirstSpawn(false);
                System.out.println("FugitiveEntity despawned due to distance > " + DESPAWN_DISTANCE + " at " +
                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                return;
            }

            // Reset state while the nearest player is in creative mode
            if (nearestPlayer.m_7500_() || isDay) {
                fugitive.m_6710_(null);
                nbt.m_128379_("isFleeing", false);
                nbt.m_128379_("isStalking", false);
                nbt.m_128405_("decisionDelay", 0);
                nbt.m_128379_("hasPlayedDeadstop", false);
                nbt.m_128379_("hasPlayedChaseSound", false);
                nbt.m_128405_("idleTimer", 0);
                nbt.m_128405_("stalkingSoundCooldown", 0);
                nbt.m_128379_("isChasing", false);
                nbt.m_128405_("screechCooldown", 0);
                nbt.m_128405_("noLineOfSightTicks", 0);
                fugitive.m_21051_(Attributes.f_22279_).m_22100_(STALKING_SPEED);
                if (fugitive.f_21345_.m_148105_().isEmpty()) {
                    registerGoals(fugitive);
                }
                return;
            }

            // Pursues the nearest player every tick at MAX_SPEED and tries a hit within 4 blocks.
            // The cantrun sound plays once, until the creative reset clears hasPlayedChaseSound.
            // Setting attackCooldown to 20 with it means the first hit comes 20 ticks after the
            // sound at the earliest.
            if (mechanic == 2) {
                // Mechanic 2: Always Aggressive (60%)
                nbt.m_128379_("isStalking", false);
                nbt.m_128405_("decisionDelay", 0);
                nbt.m_128379_("hasPlayedDeadstop", false);
                nbt.m_128405_("stalkingSoundCooldown", 0);
                nbt.m_128405_("screechCooldown", 0); // No screech cooldown
                fugitive.m_21051_(Attributes.f_22279_).m_22100_(MAX_SPEED);
                fugitive.m_6710_(nearestPlayer);
                fugitive.m_21573_().m_26519_(nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), MAX_SPEED);
                if (!nbt.m_128471_("hasPlayedChaseSound")) {
                    level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(),
                            nearestPlayer.m_20189_(),
                            CANTRUN_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                    nbt.m_128379_("hasPlayedChaseSound", true);
                    attackCooldown = 20;
                    nbt.m_128405_("attackCooldown", attackCooldown);
                }
                if (distanceToPlayer <= 4.0 && attackCooldown <= 0) {
                    fugitive.m_7327_(nearestPlayer);
                    fugitive.m_6674_(InteractionHand.MAIN_HAND);
                    nbt.m_128405_("attackCooldown", 20);
                }
            } else if (mechanic == 1) {
                // Mechanic 1: Stare, Chase, Flee with screech sound
                nbt.m_128379_("isStalking", false);
                nbt.m_128405_("decisionDelay", 0);
                nbt.m_128379_("hasPlayedDeadstop", false);
                nbt.m_128405_("stalkingSoundCooldown", 0);

                // Once fleeing, the mob leaves only by removal. That happens within 2 blocks of
                // the stored point, when m_26571_() reports true, or after 200 ticks in a row in
                // which m_142582_ from the player is false.
                if (isFleeing) {
                    // State: Fleeing
                    Vec3 fleePos = new Vec3(nbt.m_128459_("fleeX"), nbt.m_128459_("fleeY"), nbt.m_128459_("fleeZ"));
                    double distanceToFleePos = fugitive.m_20182_().m_82554_(fleePos);
                    // Re-trigger navigation every 20 ticks
                    if (fugitive.f_19797_ % 20 == 0 || fugitive.m_21573_().m_26577_()) {
                        fugitive.m_21573_().m_26519_(fleePos.f_82479_, fleePos.f_82480_, fleePos.f_82481_, FLEE_SPEED);
                        System.out.println("FugitiveEntity navigation retry to " + fleePos.f_82479_ + ", " +
                                fleePos.f_82480_ + ", " + fleePos.f_82481_ + " at " + fugitive.m_20185_() + ", " +
                                fugitive.m_20186_() + ", " + fugitive.m_20189_());
                    }
                    // Check line of sight and despawn if out of sight for 10 seconds
                    if (!nearestPlayer.m_142582_(fugitive)) {
                        noLineOfSightTicks++;
                        nbt.m_128405_("noLineOfSightTicks", noLineOfSightTicks);
                        if (noLineOfSightTicks >= 200) { // 10 seconds
                            fugitive.m_146870_();
                            data.setHasSpawned(false);
                            data.setFugitiveUUID(null);
                            data.setDespawnedDueToInactivity(false);
                            data.setFirstSpawn(false);
                            System.out.println("FugitiveEntity despawned while fleeing (out of sight for 10 seconds) at " +
                                    fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                            return;
                        }
                    } else {
                        noLineOfSightTicks = 0;
                        nbt.m_128405_("noLineOfSightTicks", noLineOfSightTicks);
                    }
                    // Reaching within 2 blocks of the point clears the record like the other
                    // removal paths. fleeCount was already raised when the flee began.
                    if (distanceToFleePos < 2.0 || fugitive.m_21573_().m_26571_()) {
                        fugitive.m_146870_();
                        data.setHasSpawned(false);
                        data.setFugitiveUUID(null);
                        data.setDespawnedDueToInactivity(false);
                        data.setFirstSpawn(false);
                        System.out.println("FugitiveEntity despawned after fleeing to " + fugitive.m_20185_() + ", " +
                                fugitive.m_20186_() + ", " + fugitive.m_20189_());
                        return;
                    }
                } else if (isChasing) {
                    // State: Chasing
                    nbt.m_128405_("screechCooldown", 0); // No screech while chasing
                    fugitive.m_21051_(Attributes.f_22279_).m_22100_(MAX_SPEED);
                    fugitive.m_6710_(nearestPlayer);
                    fugitive.m_21573_().m_26519_(nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), MAX_SPEED);
                    if (!nbt.m_128471_("hasPlayedChaseSound")) {
                        level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(),
                                nearestPlayer.m_20189_(),
                                CANTRUN_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                        nbt.m_128379_("hasPlayedChaseSound", true);
                        attackCooldown = 20;
                        nbt.m_128405_("attackCooldown", attackCooldown);
                    }
                    if (distanceToPlayer <= 4.0 && attackCooldown <= 0) {
                        fugitive.m_7327_(nearestPlayer);
                        fugitive.m_6674_(InteractionHand.MAIN_HAND);
                        nbt.m_128405_("attackCooldown", 20);
                    }
                } else {
                    // State: Idle or Selecting
                    if (idleTimer == 0) {
                        // Start 20-40 second idle timer
                        idleTimer = 400 + RANDOM.nextInt(401); // 400–800 ticks (20–40 seconds)
                        nbt.m_128405_("idleTimer", idleTimer);
                        nbt.m_128405_("screechCooldown", 0); // Reset screech cooldown
                        // Prevent navigation and movement
                        fugitive.m_21573_().m_26573_(); // Stop navigation
                        fugitive.m_21051_(Attributes.f_22279_).m_22100_(0.0); // Set speed to 0
                        fugitive.f_21345_.m_148105_().clear(); // Clear goals
                        fugitive.f_21346_.m_148105_().clear(); // Clear target goals
                        System.out.println("FugitiveEntity started Mechanic 1: idle for " + (idleTimer / 20) + " seconds at " +
                                fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                    } else if (idleTimer > 0) {
                        // Idle state
                        idleTimer--;
                        nbt.m_128405_("idleTimer", idleTimer);
                        // Play screech sound every 5 seconds
                        if (screechCooldown <= 0) {
                            level.m_6263_(null, fugitive.m_20185_(), fugitive.m_20186_(), fugitive.m_20189_(),
                                    FUGITIVE_SCREECH_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                            screechCooldown = 100; // 5 seconds
                            nbt.m_128405_("screechCooldown", screechCooldown);
                            System.out.println("FugitiveEntity played screech sound at " + fugitive.m_20185_() + ", " +
                                    fugitive.m_20186_() + ", " + fugitive.m_20189_());
                        } else {
                            screechCooldown--;
                            nbt.m_128405_("screechCooldown", screechCooldown);
                        }
                        // Turn body and head towards the nearest player
                        float prevYaw = fugitive.m_146908_();
                        float prevPitch = fugitive.m_146909_();
                        fugitive.m_21391_(nearestPlayer, 180.0F, 180.0F); // Face player fully
                        Vec3 direction = nearestPlayer.m_146892_().m_82546_(fugitive.m_146892_()).m_82541_();
                        float targetYaw = (float) Math.toDegrees(Math.atan2(direction.f_82481_, direction.f_82479_)) - 90.0F;
                        float targetPitch = (float) -Math.toDegrees(Math.atan2(direction.f_82480_, Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)));
                        fugitive.m_146922_(targetYaw);
                        fugitive.m_146926_(targetPitch);
                        fugitive.m_5616_(targetYaw);
                        fugitive.m_5618_(targetYaw);
                        // Log staring
                        if (fugitive.f_19797_ % 10 == 0) {
                            System.out.println("FugitiveEntity staring at player at " + fugitive.m_20185_() + ", " +
                                    fugitive.m_20186_() + ", " + fugitive.m_20189_() + ", player at " +
                                    nearestPlayer.m_20185_() + ", " + nearestPlayer.m_20186_() + ", " + nearestPlayer.m_20189_() +
                                    ", yaw=" + fugitive.m_146908_() + ", pitch=" + fugitive.m_146909_() + ", headYaw=" +
                                    fugitive.m_6080_() + ", prevYaw=" + prevYaw + ", prevPitch=" + prevPitch);
                        }
                        // Check distance for chase or flee
                        if (distanceToPlayer <= CHASE_DISTANCE) {
                            nbt.m_128379_("isChasing", true);
                            nbt.m_128405_("idleTimer", 0);
                            nbt.m_128405_("screechCooldown", 0); // Reset screech cooldown
                            registerGoals(fugitive);
                            System.out.println("FugitiveEntity switched to chasing (player within 8 blocks) at " +
                                    fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                        } else if (idleTimer == 0 && distanceToPlayer > FLEE_TRIGGER_DISTANCE) {
                            Vec3 fleePos = findValidFleePosition(fugitive, nearestPlayer, level);
                            if (fleePos == null) {
                                fugitive.m_146870_();
                                data.setHasSpawned(false);
                                data.setFugitiveUUID(null);
                                data.setDespawnedDueToInactivity(false);
                                data.setFirstSpawn(false);
                                System.out.println("FugitiveEntity despawned (no valid flee spot) at " +
                                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                                return;
                            }
                            fugitive.m_21573_().m_26519_(fleePos.f_82479_, fleePos.f_82480_, fleePos.f_82481_, FLEE_SPEED);
                            nbt.m_128379_("isFleeing", true);
                            nbt.m_128347_("fleeX", fleePos.f_82479_);
                            nbt.m_128347_("fleeY", fleePos.f_82480_);
                            nbt.m_128347_("fleeZ", fleePos.f_82481_);
                            nbt.m_128405_("screechCooldown", 0); // Reset screech cooldown
                            fugitive.m_6710_(null);
                            level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(),
                                    nearestPlayer.m_20189_(),
                                    FLEEING_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                            data.incrementFleeCount();
                            fugitive.m_21051_(Attributes.f_22279_).m_22100_(FLEE_SPEED);
                            registerGoals(fugitive);
                            System.out.println("FugitiveEntity fleeing to " + fleePos.f_82479_ + ", " +
                                    fleePos.f_82480_ + ", " + fleePos.f_82481_);
                        }
                    }
                }
            } else if (mechanic == 0) {
                // Mechanic 0: Stalk, then chase or flee
                nbt.m_128405_("screechCooldown", 0); // No screech for mechanic 0
                // This uses the locals read at the start of the tick, so the isStalking branch
                // below still sees false. Stalking behaviour begins on the next tick.
                if (!isFleeing && !isStalking && fugitive.m_5448_() == null && decisionDelay <= 0) {
                    nbt.m_128379_("isStalking", true);
                    nbt.m_128379_("hasPlayedDeadstop", false);
                    nbt.m_128405_("stalkingSoundCooldown", 0);
                    if (fugitive.f_21345_.m_148105_().isEmpty()) {
                        registerGoals(fugitive);
                    }
                }
                if (isStalking) {
                    fugitive.m_21051_(Attributes.f_22279_).m_22100_(STALKING_SPEED);
                    // Plays at 0.3 volume, then waits 20 counted ticks, so the sound repeats every
                    // 21 ticks while stalking.
                    if (stalkingSoundCooldown <= 0) {
                        level.m_6263_(null, fugitive.m_20185_(), fugitive.m_20186_(),
                                fugitive.m_20189_(),
                                STALKING_SOUND, SoundSource.HOSTILE, 0.3F, 1.0F);
                        nbt.m_128405_("stalkingSoundCooldown", 20);
                    } else {
                        nbt.m_128405_("stalkingSoundCooldown", --stalkingSoundCooldown);
                    }
                    // The two tests are complementary: above 29 blocks the mob keeps approaching,
                    // and at 29 or less it stops once, with hasPlayedDeadstop blocking a second
                    // stop.
                    if (distanceToPlayer > DECISION_THRESHOLD) {
                        fugitive.m_21573_().m_26519_(nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), STALKING_SPEED);
                    }
                    if (distanceToPlayer <= DECISION_THRESHOLD && !hasPlayedDeadstop) {
                        level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(),
                                nearestPlayer.m_20189_(),
                                DEADSTOP_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                        nbt.m_128379_("hasPlayedDeadstop", true);
                        nbt.m_128405_("decisionDelay", MIN_DECISION_DELAY + RANDOM.nextInt(MAX_DECISION_DELAY - MIN_DECISION_DELAY + 1));
                        fugitive.m_21573_().m_26573_();
                        nbt.m_128379_("isStalking", false);
                    }
                } else if (fugitive.m_5448_() != null && decisionDelay <= 0) {
                    double newSpeed = calculateDynamicSpeed(distanceToPlayer);
                    fugitive.m_21051_(Attributes.f_22279_).m_22100_(newSpeed);
                    fugitive.m_21573_().m_26519_(nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), newSpeed / STALKING_SPEED);
                    if (distanceToPlayer <= 4.0 && attackCooldown <= 0) {
                        fugitive.m_7327_(nearestPlayer);
                        fugitive.m_6674_(InteractionHand.MAIN_HAND);
                        nbt.m_128405_("attackCooldown", 20);
                    }
                }
                // Counts down on each tick after the stop. On the tick it reaches 0, nextBoolean
                // chooses equally between targeting the player, after which the target branch
                // above chases from the next tick, and fleeing to a point from
                // findValidFleePosition.
                if (decisionDelay > 0) {
                    nbt.m_128405_("decisionDelay", --decisionDelay);
                    if (decisionDelay <= 0) {
                        if (RANDOM.nextBoolean()) {
                            fugitive.m_6710_(nearestPlayer);
                            level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(),
                                    nearestPlayer.m_20189_(),
                                    CANTRUN_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                        } else {
                            Vec3 fleePos = findValidFleePosition(fugitive, nearestPlayer, level);
                            if (fleePos == null) {
                                fugitive.m_146870_();
                                data.setHasSpawned(false);
                                data.setFugitiveUUID(null);
                                data.setDespawnedDueToInactivity(false);
                                data.setFirstSpawn(false);
                                System.out.println("FugitiveEntity despawned (no valid flee spot) at " +
                                        fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
                                return;
                            }
                            fugitive.m_21573_().m_26519_(fleePos.f_82479_, fleePos.f_82480_, fleePos.f_82481_, FLEE_SPEED);
                            nbt.m_128379_("isFleeing", true);
                            nbt.m_128347_("fleeX", fleePos.f_82479_);
                            nbt.m_128347_("fleeY", fleePos.f_82480_);
                            nbt.m_128347_("fleeZ", fleePos.f_82481_);
                            fugitive.m_6710_(null);
                            level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(),
                                    nearestPlayer.m_20189_(),
                                    FLEEING_SOUND, SoundSource.HOSTILE, 1.0F, 1.0F);
                            data.incrementFleeCount();
                            fugitive.m_21051_(Attributes.f_22279_).m_22100_(FLEE_SPEED);
                        }
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onFugitiveDeath(LivingDeathEvent event) {
            LivingEntity entity = event.getEntity();
            if (!(entity instanceof FugitiveEntity) || entity.m_9236_().f_46443_) return;

            FugitiveEntity fugitive = (FugitiveEntity) entity;
            ServerLevel level = (ServerLevel) entity.m_9236_();
            FugitiveSpawnData data = level.m_7654_().m_129783_().m_8895_().m_164861_(
                    FugitiveSpawnData::load,
                    FugitiveSpawnData::create,
                    "golemblood_data"
            );

            if (data.hasSpawned() && data.getFugitiveUUID() != null && data.getFugitiveUUID().equals(fugitive.m_20148_())) {
                data.setHasSpawned(false);
                data.setFugitiveUUID(null);
                data.setDespawnedDueToInactivity(false);
                data.setFirstSpawn(false);
                System.out.println("FugitiveEntity was killed at " + fugitive.m_20185_() + ", " +
                        fugitive.m_20186_() + ", " + fugitive.m_20189_() + ". Resetting spawn data.");
            }
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            boolean cooldownCounted = false;
            for (ServerLevel level : event.getServer().m_129785_()) {
                // The saved-data lookup runs once per player in every level, but the cooldown
                // falls by one a tick however many players are online.
                for (Player player : level.m_6907_()) {
                    if (player.m_9236_().f_46443_) continue;
                    FugitiveSpawnData data = level.m_7654_().m_129783_().m_8895_().m_164861_(
                            FugitiveSpawnData::load,
                            FugitiveSpawnData::create,
                            "golemblood_data"
                    );
                    if (!cooldownCounted && data.getSpawnCooldown() > 0) {
                        data.setSpawnCooldown(data.getSpawnCooldown() - 1);
                    }
                    cooldownCounted = true;
                    EntityType<FugitiveEntity> fugitiveType = (EntityType<FugitiveEntity>) ForgeRegistries.ENTITY_TYPES.getValue(
                            new ResourceLocation("golemblood", "fugitive")
                    );
                    boolean isDay = level.m_46461_();

                    // Spawn once no fugitive exists and the cooldown has elapsed; daytime delays it
                    if (!data.hasSpawned() && data.getSpawnCooldown() <= 0) {
                        // By daytime, 200 ticks pushes the next try ten seconds out, and continue
                        // moves on to the next player, who then finds the cooldown above zero.
                        if (isDay) {
                            data.setSpawnCooldown(200);
                            System.out.println("Daytime, delaying Fugitive spawn.");
                            continue;
                        }
                        BlockPos playerPos = player.m_20183_();
                        // Counts the player as in a cave only at y 50 or lower with m_46803_ under
                        // 8 at their position. That choice switches the search radii, the y range
                        // scanned and the spot test.
                        boolean playerInCave = playerPos.m_123342_() <= 50 && level.m_46803_(playerPos) < 8;
                        int chosenMechanic = data.isFirstSpawn() ? selectFirstSpawnMechanic() : selectWeightedMechanic();
                        double minRadius, maxRadius;
                        // Mechanic 1 spawns close: 10 to 20 blocks, or 8 to 15 in a cave. Other
                        // mechanics spawn 50 to 100 blocks away, or 20 to 40 in a cave.
                        if (chosenMechanic == 1) {
                            minRadius = playerInCave ? 8.0 : 10.0;
                            maxRadius = playerInCave ? 15.0 : 20.0;
                        } else {
                            minRadius = playerInCave ? 20.0 : 50.0;
                            maxRadius = playerInCave ? 40.0 : 100.0;
                        }
                        BlockPos pos = null;
                        int maxAttempts = 20;
                        float playerYaw = player.m_146908_();
                        double yawRad = Math.toRadians(playerYaw + 90);
                        // Each of the 20 tries picks a column and scans it from top to bottom. A
                        // spot is the first block where the m_60713_(Blocks.f_50016_) test passes
                        // and the block below fails m_60795_. In a cave the spot also needs
                        // m_46803_ under 8, or scanning continues lower. For mechanic 1 a block
                        // collider between the player's eyes and a point 1.6 above the spot's
                        // centre sends the scan lower too.
                        for (int attempt = 0; attempt < maxAttempts; attempt++) {
                            double angle;
                            // For mechanic 1, the first 10 of 20 tries are aimed within ±45° of
                            // the direction the player faces (the cos/sin angle of a yaw is the
                            // yaw plus 90°); the rest use any angle.
                            if (chosenMechanic == 1 && attempt < maxAttempts / 2) {
                                angle = yawRad + (RANDOM.nextDouble() - 0.5) * Math.PI / 2;
                            } else {
                                angle = RANDOM.nextDouble() * 2 * Math.PI;
                            }
                            double radius = minRadius + RANDOM.nextDouble() * (maxRadius - minRadius);
                            double x = player.m_20185_() + radius * Math.cos(angle);
                            double z = player.m_20189_() + radius * Math.sin(angle);
                            // Cave scans cover y 50 down to -59. Surface scans start one below
                            // m_151558_() and stop at y 60, so surface spawns never land below 60.
                            int yStart = playerInCave ? 50 : level.m_151558_() - 1;
                            int yEnd = playerInCave ? -59 : 60;
                            for (int y = yStart; y >= yEnd; y--) {
                                // The casts truncate toward zero, so x = -3.7 tests column -3
                                // while 3.7 tests column 3.
                                BlockPos testPos = new BlockPos((int) x, y, (int) z);
                                BlockPos belowPos = testPos.m_7495_();
                                if (level.m_8055_(testPos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
                                    if (playerInCave && level.m_46803_(testPos) < 8) {
                                        if (chosenMechanic == 1) {
                                            Vec3 playerEye = player.m_146892_();
                                            Vec3 fugitiveEye = new Vec3(testPos.m_123341_() + 0.5, testPos.m_123342_() + 1.6, testPos.m_123343_() + 0.5);
                                            BlockHitResult hit = level.m_45547_(new ClipContext(playerEye, fugitiveEye,
                                                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
                                            if (hit.m_6662_().equals(HitResult.Type.BLOCK)) {
                                                continue;
                                            }
                                        }
                                        pos = testPos;
                                        break;
                                    }
                                    if (playerInCave) {
                                        continue;
                                    }
                                    if (chosenMechanic == 1) {
                                        Vec3 playerEye = player.m_146892_();
                                        Vec3 fugitiveEye = new Vec3(testPos.m_123341_() + 0.5, testPos.m_123342_() + 1.6, testPos.m_123343_() + 0.5);
                                        BlockHitResult hit = level.m_45547_(new ClipContext(playerEye, fugitiveEye,
                                                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
                                        if (hit.m_6662_().equals(HitResult.Type.BLOCK)) {
                                            continue;
                                        }
                                    }
                                    pos = testPos;
                                    break;
                                }
                            }
                            if (pos != null) break;
                        }
                        if (pos != null) {
                            FugitiveEntity fugitive = new FugitiveEntity(fugitiveType, level);
                            // The mechanic is stored before the mob is added, so the first-tick
                            // initializer in onEntityTick finds a value from 0 to 2 and skips its
                            // block.
                            fugitive.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                            fugitive.getPersistentData().m_128405_("mechanic", chosenMechanic);
                            level.m_7967_(fugitive);
                            fugitive.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
                            data.setFugitiveUUID(fugitive.m_20148_());
                            data.setHasSpawned(true);
                            data.setDespawnedDueToInactivity(false);
                            // Shortens with each recorded flee: fleeCount 0 gives 2400 ticks, 2
                            // gives 1200, and 4 or more gives the 300-tick floor.
                            int currentCooldown = Math.max(MIN_SPAWN_COOLDOWN, INITIAL_SPAWN_COOLDOWN - (data.getFleeCount() * 600));
                            data.setSpawnCooldown(currentCooldown);
                            System.out.println("FugitiveEntity spawned at " + pos.m_123341_() + ", " +
                                    pos.m_123342_() + ", " + pos.m_123343_() + " with mechanic " + chosenMechanic +
                                    " (firstSpawn: " + data.isFirstSpawn() + ")");
                        } else {
                            // Fallback when the 20 tries fail: 10 more at any angle with no
                            // eye-line test. The cave light requirement still applies. fleeCount
                            // sets the new cooldown as above.
                            for (int attempt = 0; attempt < 10; attempt++) {
                                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                                double radius = minRadius + RANDOM.nextDouble() * (maxRadius - minRadius);
                                double x = player.m_20185_() + radius * Math.cos(angle);
                                double z = player.m_20189_() + radius * Math.sin(angle);
                                int yStart = playerInCave ? 50 : level.m_151558_() - 1;
                                int yEnd = playerInCave ? -59 : 60;
                                for (int y = yStart; y >= yEnd; y--) {
                                    BlockPos testPos = new BlockPos((int) x, y, (int) z);
                                    BlockPos belowPos = testPos.m_7495_();
                                    if (level.m_8055_(testPos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
                                        if (playerInCave && level.m_46803_(testPos) < 8) {
                                            pos = testPos;
                                            break;
                                        }
                                        if (playerInCave) {
                                            continue;
                                        }
                                        pos = testPos;
                                        break;
                                    }
                                }
                                if (pos != null) break;
                            }
                            if (pos != null) {
                                FugitiveEntity fugitive = new FugitiveEntity(fugitiveType, level);
                                fugitive.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                                fugitive.getPersistentData().m_128405_("mechanic", chosenMechanic);
                                level.m_7967_(fugitive);
                                fugitive.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
                                data.setFugitiveUUID(fugitive.m_20148_());
                                data.setHasSpawned(true);
                                data.setDespawnedDueToInactivity(false);
                                int currentCooldown = Math.max(MIN_SPAWN_COOLDOWN, INITIAL_SPAWN_COOLDOWN - (data.getFleeCount() * 600));
                                data.setSpawnCooldown(currentCooldown);
                                System.out.println("FugitiveEntity spawned (fallback, no line of sight) at " + pos.m_123341_() +
                                        ", " + pos.m_123342_() + ", " + pos.m_123343_() + " with mechanic " + chosenMechanic);
                            } else {
                                // When both searches fail, the spawn waits the full 2400 ticks
                                // before the next try.
                                data.setSpawnCooldown(INITIAL_SPAWN_COOLDOWN);
                                System.out.println("Failed to find spawn position near " + player.m_20185_() + ", " +
                                        player.m_20189_());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns 2 when the draw is below 0.6 and 1 otherwise, so neither selector yields
         * mechanic 0.
         */
        private static int selectWeightedMechanic() {
            double rand = RANDOM.nextDouble();
            if (rand < 0.6) return 2; // 60% Mechanic 2 (Always Aggressive)
            return 1; // Otherwise Mechanic 1
        }

        /**
         * Same split: a draw of 0.6 or more gives 1. onServerTick and the initializer call it
         * while firstSpawn is true.
         */
        private static int selectFirstSpawnMechanic() {
            double rand = RANDOM.nextDouble();
            if (rand < 0.6) return 2; // 60% Mechanic 2
            return 1; // Otherwise Mechanic 1
        }

        @SubscribeEvent
        public static void onPlayerDeath(LivingDeathEvent event) {
            // Only player deaths on a level whose f_46443_ is false are handled, and only while
            // the record names a spawned mob.
            if (!(event.getEntity() instanceof Player) || event.getEntity().m_9236_().f_46443_) return;
            Player player = (Player) event.getEntity();
            ServerLevel level = (ServerLevel) player.m_9236_();
            FugitiveSpawnData data = level.m_7654_().m_129783_().m_8895_().m_164861_(
                    FugitiveSpawnData::load,
                    FugitiveSpawnData::create,
                    "golemblood_data"
            );
            if (data.hasSpawned() && data.getFugitiveUUID() != null) {
                // The lookup is by UUID in every level, so a fugitive in another level than the
                // dying player's is still found. Only a fugitive found nowhere clears the record.
                Entity found = null;
                for (ServerLevel fugitiveLevel : level.m_7654_().m_129785_()) {
                    if (found == null) {
                        found = fugitiveLevel.m_8791_(data.getFugitiveUUID());
                    }
                }
                FugitiveEntity fugitive = (FugitiveEntity) found;
                // A living mob targeting the dying player is removed. The record is fully reset,
                // including fleeCount and a 2400-tick cooldown. A living mob with another target
                // only loses its target.
                if (fugitive != null && fugitive.m_6084_()) {
                    if (fugitive.m_5448_() == player) {
                        fugitive.m_142687_(Entity.RemovalReason.DISCARDED);
                        System.out.println("Fugitive killed " + player.m_7755_().getString() + " and disappeared.");
                        data.setHasSpawned(false);
                        data.setFugitiveUUID(null);
                        data.setDespawnedDueToInactivity(false);
                        data.setFirstSpawn(false);
                        data.resetFleeCount();
                        data.setSpawnCooldown(INITIAL_SPAWN_COOLDOWN);
                        if (player instanceof ServerPlayer) {
                            ServerPlayer serverPlayer = (ServerPlayer) player;
                            ResourceLocation cantrunSoundLocation = new ResourceLocation("golemblood", "cantrun");
                            // Sent only to the dying player, this stops the "cantrun" sound on the
                            // HOSTILE channel, which the chase started playing at their position.
                            Packet<?> packet = new ClientboundStopSoundPacket(cantrunSoundLocation, SoundSource.HOSTILE);
                            serverPlayer.f_8906_.m_9829_(packet);
                        }
                    } else {
                        fugitive.m_6710_(null);
                        System.out.println("Fugitive stopped targeting " + player.m_7755_().getString() + ".");
                    }
                } else {
                    // Record cleared when the stored UUID matches no living mob in any level.
                    // Unlike the kill branch, fleeCount and the cooldown are left as they were.
                    data.setHasSpawned(false);
                    data.setFugitiveUUID(null);
                    data.setFirstSpawn(false);
                }
            }
        }

        /**
         * Clamps at both ends and interpolates between them. At distance 15, t = (15 - 10) / 20 =
         * 0.25, giving 0.6 + 0.25 * 0.6 = 0.75.
         */
        private static double calculateDynamicSpeed(double distance) {
            if (distance <= MIN_DISTANCE) return MIN_SPEED;
            if (distance >= MAX_DISTANCE) return MAX_SPEED;
            double t = (distance - MIN_DISTANCE) / (MAX_DISTANCE - MIN_DISTANCE);
            return MIN_SPEED + t * (MAX_SPEED - MIN_SPEED);
        }

        /**
         * Scans players inside the mob's box grown by radius on every side and keeps the one with
         * the smallest m_20280_ value. On a tie the earlier one in the list is kept. Returns null
         * when none are in the box.
         */
        private static Player findNearestPlayer(LivingEntity entity, Level level, double radius) {
            AABB searchArea = entity.m_20191_().m_82400_(radius);
            List<Player> players = level.m_45976_(Player.class, searchArea);
            Player nearestPlayer = null;
            double minDistance = Double.MAX_VALUE;
            for (Player player : players) {
                double distance = entity.m_20280_(player);
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestPlayer = player;
                }
            }
            return nearestPlayer;
        }

        /**
         * Builds a point 150 blocks along the unit vector pointing away from the player, then
         * looks down that column for a standing spot. Three passes run in turn: the exact point
         * with a clear path from the mob, ten randomly shifted points with the same path test, and
         * the exact point with no path test. Returns null only when all of them fail.
         */
        private static Vec3 findValidFleePosition(LivingEntity entity, Player player, Level level) {
            // Try the direct opposite direction first
            Vec3 startPos = entity.m_20182_();
            Vec3 playerPos = player.m_20182_();
            // The direction is normalised in three dimensions, so height difference eats into the
            // horizontal step. With a player 10 blocks up and 10 east, the mob moves about 106
            // blocks west rather than 150.
            Vec3 directionToPlayer = playerPos.m_82546_(startPos).m_82541_();
            Vec3 fleeDirection = directionToPlayer.m_82490_(-1); // Opposite direction
            double distance = FLEE_DISTANCE;

            // Try multiple flee positions in case the first one fails
            int maxAttempts = 10;
            double x = startPos.f_82479_ + fleeDirection.f_82479_ * distance;
            double z = startPos.f_82481_ + fleeDirection.f_82481_ * distance;
            // Check for a valid position at surface level
            for (int y = level.m_151558_() - 1; y >= level.m_141937_() + 1; y--) {
                BlockPos pos = new BlockPos((int) x, y, (int) z);
                BlockPos belowPos = pos.m_7495_();
                if (level.m_8055_(pos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
                    // The returned point keeps the unrounded x and z but the integer y of the spot
                    // found, and mechanic branches store it as the flee target.
                    Vec3 fleePos = new Vec3(x, y, z);
                    // Verify line-of-sight to avoid walls
                    BlockHitResult hit = level.m_45547_(new ClipContext(startPos, fleePos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
                    if (!hit.m_6662_().equals(HitResult.Type.BLOCK)) {
                        return fleePos;
                    }
                }
            }

            // If primary direction fails, try random offsets around the flee point
            for (int i = 0; i < maxAttempts; i++) {
                // Each of the ten tries moves the point by up to 10 blocks along each axis, since
                // (0 to 1 minus 0.5) times 20 spans -10 to +10.
                double offsetX = (RANDOM.nextDouble() - 0.5) * 20; // ±10 blocks offset
                double offsetZ = (RANDOM.nextDouble() - 0.5) * 20; // ±10 blocks offset
                x = startPos.f_82479_ + fleeDirection.f_82479_ * distance + offsetX;
                z = startPos.f_82481_ + fleeDirection.f_82481_ * distance + offsetZ;
                for (int y = level.m_151558_() - 1; y >= level.m_141937_() + 1; y--) {
                    BlockPos pos = new BlockPos((int) x, y, (int) z);
                    BlockPos belowPos = pos.m_7495_();
                    if (level.m_8055_(pos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
                        Vec3 fleePos = new Vec3(x, y, z);
                        BlockHitResult hit = level.m_45547_(new ClipContext(startPos, fleePos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
                        if (!hit.m_6662_().equals(HitResult.Type.BLOCK)) {
                            return fleePos;
                        }
                    }
                }
            }

            // Fallback: Try a position with no line-of-sight check (last resort)
            x = startPos.f_82479_ + fleeDirection.f_82479_ * distance;
            z = startPos.f_82481_ + fleeDirection.f_82481_ * distance;
            for (int y = level.m_151558_() - 1; y >= level.m_141937_() + 1; y--) {
                BlockPos pos = new BlockPos((int) x, y, (int) z);
                BlockPos belowPos = pos.m_7495_();
                if (level.m_8055_(pos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
                    return new Vec3(x, y, z);
                }
            }

            // If no valid position is found, return null to trigger despawn
            return null;
        }

        /**
         * Fills both goal lists: three movement and look goals plus a melee goal, and a goal that
         * targets Player instances. Lower numbers mean higher priority. It is called after the
         * idle clear when chasing or fleeing begins, and only when the list is empty from the
         * stalk start and the creative reset.
         */
        private static void registerGoals(PathfinderMob entity) {
            entity.f_21345_.m_25352_(0, new FloatGoal(entity));
            entity.f_21345_.m_25352_(1, new MeleeAttackGoal(entity, 1.5, true));
            entity.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(entity, MAX_SPEED));
            entity.f_21345_.m_25352_(3, new RandomLookAroundGoal(entity));
            entity.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(entity, Player.class, false));
        }
    }
}

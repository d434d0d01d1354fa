/*
 * Spawns refugee mobs near players on the server and steers each one with a custom stalking goal.
 * Level END ticks advance one shared counter, and every 200 counts spawnRefugees places one to
 * three RefugeeEntity instances around a random player of that level. Each refugee runs
 * SmartStalkGoal at priority 1, ahead of MeleeAttackGoal. Every 10 ticks that goal uses distance,
 * line of sight and terrain to pick one of several actions: vanish or teleport when far, leap,
 * circle at 15 blocks, close in, or strike within 2 blocks. The goal rewrites the f_22279_
 * attribute on each such step and sets it back to 0.4 when it stops.
 */
package net.mcreator.golemblood;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.mcreator.golemblood.init.GolembloodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * Subscribes on the mod event bus for common setup; the nested Forge-bus class below passes each
 * level's END tick to tick.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class StalkingRefugee {
    private static final Random RANDOM = new Random();
    /**
     * One counter serves every server level, since each ServerLevel END tick adds one; the level
     * whose tick brings it to 200 is the one that gets the spawn.
     */
    private static int spawnTimer = 0;
    private static final int SPAWN_INTERVAL = 200;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new StalkingRefugee();
    }

    @Mod.EventBusSubscriber
    private static class StalkingRefugeeForgeBusEvents {
        @SubscribeEvent
        public static void onLevelTick(TickEvent.LevelTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                tick(event.level);
            }
        }
    }

    public static class RefugeeEntity extends Zombie implements GeoEntity {
        public RefugeeEntity(EntityType<? extends Zombie> type, Level worldIn) {
            super(type, worldIn);
        }

        public String getTexture() {
            return "refugee";
        }

        @Override
        protected void m_8099_() {
            this.f_21345_.m_25352_(1, new SmartStalkGoal(this));
            this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
            this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }

        /**
         * Adds four values to Monster.m_33035_; the 0.4 given to f_22279_ is the same value
         * m_8041_ restores when the stalking goal stops.
         */
        public static AttributeSupplier.Builder m_34328_() {
            return Monster.m_33035_()
                    .m_22268_(Attributes.f_22276_, 20.0D)
                    .m_22268_(Attributes.f_22279_, 0.4D)
                    .m_22268_(Attributes.f_22281_, 4.0D)
                    .m_22268_(Attributes.f_22277_, 40.0D);
        }

        // Only players (or sourceless damage) can hurt this entity
        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            if (source.m_7639_() != null && !(source.m_7639_() instanceof Player)) {
                return false;
            }
            return super.m_6469_(source, amount);
        }

        /**
         * Drives the pursuit: a decision step runs once every 10 ticks, and each step takes the
         * first matching branch in this order: far, leap, circle, approach in sight, close range,
         * hidden path.
         */
        static class SmartStalkGoal extends Goal {
            private final RefugeeEntity entity;
            private Player target;
            private double stalkDistance = 15.0D;
            private double chargeDistance = 5.0D;
            private int updateTimer;
            /**
             * Counts down every tick but is checked only on decision steps, so a cooldown of 15
             * clears on the second step after it is set, 20 ticks later.
             */
            private int jumpCooldown;
            private int stuckTicks;
            private static final double FAR_DISTANCE = 30.0D;
            private static final double WATER_SPEED = 1.0D;

            public SmartStalkGoal(RefugeeEntity entity) {
                this.entity = entity;
                this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
            }

            @Override
            public boolean m_8036_() {
                // Searches with range 40, the same limit m_8045_ enforces; the player found is
                // stored for m_8037_ to chase.
                this.target = this.entity.m_9236_().m_45930_(this.entity, 40.0D);
                return this.target != null && this.entity.m_6084_();
            }

            @Override
            public void m_8056_() {
                this.updateTimer = 0;
                this.jumpCooldown = 0;
                this.stuckTicks = 0;
            }

            @Override
            public void m_8037_() {
                if (this.target == null) return;

                double distance = this.entity.m_20270_(this.target);
                this.updateTimer--;
                this.jumpCooldown--;

                if (this.updateTimer <= 0) {
                    this.updateTimer = 10;
                    // Slow down while the player is looking towards this entity
                    Vec3 playerLook = this.target.m_20252_(1.0F).m_82541_();
                    Vec3 toEntity = this.entity.m_20182_().m_82546_(this.target.m_20182_()).m_82541_();
                    // The player's unit view vector dotted with the unit vector from player to
                    // entity; above 0.8 means the entity is within about 37 degrees of where the
                    // player faces, and it counts only within 20 blocks.
                    double dotProduct = playerLook.m_82526_(toEntity);
                    boolean isLookedAt = dotProduct > 0.8D && distance < 20.0D;

                    // The speed is 0.4 while looked at and 0.7 otherwise, and 1.0 in water
                    // regardless of gaze.
                    double baseSpeed = isLookedAt ? 0.4D : 0.7D;
                    boolean inWater = this.entity.m_20069_() || this.entity.m_5842_();
                    double speed = inWater ? WATER_SPEED : baseSpeed;

                    Vec3 entityPos = this.entity.m_20182_();
                    Vec3 targetPos = this.target.m_20182_();
                    // Casts a ray from the entity's position to the target's that stops on block
                    // colliders and ignores fluids; MISS means no block lies between them.
                    boolean canSee = this.entity.m_9236_().m_45547_(new ClipContext(
                            entityPos, targetPos, ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE, this.entity)).m_6662_() == HitResult.Type.MISS;

                    Vec3 direction = targetPos.m_82546_(entityPos).m_82541_();
                    Vec3 nextPos = entityPos.m_82549_(direction.m_82490_(1.5));
                    // Samples the block 1.5 along the unit direction, floored: an entity at (10.2,
                    // 64, 5) chasing straight along +x checks (11, 64, 5); anything but
                    // Blocks.f_50016_ is an obstacle.
                    boolean obstacleAhead = !this.entity.m_9236_().m_8055_(new BlockPos((int) Math.floor(nextPos.f_82479_), (int) Math.floor(nextPos.f_82480_), (int) Math.floor(nextPos.f_82481_))).m_60713_(Blocks.f_50016_);
                    boolean heightDiff = Math.abs(targetPos.f_82480_ - entityPos.f_82480_) > 1.0D;

                    // The path is computed on every step, but only the final branch follows it,
                    // when the target is 5 to 15 blocks away and out of sight.
                    Path directPath = this.entity.m_21573_().m_6570_(this.target, 0);
                    if (directPath == null || !this.entity.m_21573_().m_26571_()) {
                        this.stuckTicks = 0;
                    } else {
                        this.stuckTicks++;
                    }

                    // While jumpCooldown is still positive, a target beyond 30 blocks falls
                    // through to the circle branch instead, because 30 exceeds stalkDistance.
                    if (distance > FAR_DISTANCE && this.jumpCooldown <= 0) {
                        // Too far away: either vanish or teleport behind the player
                        if (!RANDOM.nextBoolean()) {
                            // Half the time the entity is removed, and the step ends before the
                            // speed and look updates below.
                            this.entity.m_142687_(Entity.RemovalReason.DISCARDED);
                            return;
                        }
                        // Only x and z of the reversed view vector are used: a player at (100, 64,
                        // 50) looking along +x puts the entity at (98, 64, 50).
                        Vec3 behindOffset = playerLook.m_82490_(-2.0D);
                        double teleportX = targetPos.f_82479_ + behindOffset.f_82479_;
                        double teleportY = targetPos.f_82480_;
                        double teleportZ = targetPos.f_82481_ + behindOffset.f_82481_;
                        this.entity.m_6034_(teleportX, teleportY, teleportZ);
                        this.entity.m_21573_().m_26573_();
                        // With 30, the next teleport or leap becomes possible on the third
                        // decision step after this one.
                        this.jumpCooldown = 30;
                    } else if ((obstacleAhead || heightDiff) && distance > this.chargeDistance && this.jumpCooldown <= 0) {
                        // Leap towards the player over obstacles or height differences
                        speed = inWater ? WATER_SPEED : 0.8D;
                        this.entity.m_21051_(Attributes.f_22279_).m_22100_(speed);
                        Vec3 jumpVec = targetPos.m_82546_(entityPos).m_82541_().m_82490_(0.6D);
                        // x and z come from the 3D unit direction scaled by 0.6, so a large height
                        // gap shrinks them, while y is always 0.6.
                        this.entity.m_20334_(jumpVec.f_82479_, 0.6D, jumpVec.f_82481_);
                        this.entity.m_21573_().m_5624_(this.target, speed);
                        this.jumpCooldown = 15;
                    } else if (distance > this.stalkDistance) {
                        // Circle around the player at stalking distance
                        double angle = RANDOM.nextDouble() * 2.0D * Math.PI;
                        // A new random angle each step picks a fresh point on a 15-block circle at
                        // the target's height; angle 0 gives (target x + 15, target z).
                        double circleX = targetPos.f_82479_ + Math.cos(angle) * this.stalkDistance;
                        double circleZ = targetPos.f_82481_ + Math.sin(angle) * this.stalkDistance;
                        this.entity.m_21573_().m_26519_(circleX, targetPos.f_82480_, circleZ, speed);
                    } else if (distance > this.chargeDistance && canSee) {
                        // This approach moves 0.1 above the chosen speed, e.g. 0.8 when dry and
                        // not looked at, though the attribute below still receives the unadjusted
                        // speed.
                        this.entity.m_21573_().m_5624_(this.target, speed + 0.1D);
                    } else if (distance <= this.chargeDistance) {
                        this.entity.m_21573_().m_5624_(this.target, speed);
                        // While this goal runs the melee goal cannot take the movement flag, so the
                        // charge itself hits a player within reach.
                        if (distance <= 2.0D) {
                            this.entity.m_7327_(this.target);
                        }
                    } else if (!canSee && directPath != null) {
                        this.entity.m_21573_().m_26536_(directPath, speed);
                    }

                    // This runs after every branch except removal, so the attribute always holds
                    // this step's speed.
                    this.entity.m_21051_(Attributes.f_22279_).m_22100_(speed);
                    this.entity.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
                }
            }

            @Override
            public boolean m_8045_() {
                // Beyond 40 blocks the goal ends; between 30 and 40 the far branch keeps applying.
                return this.target != null && this.target.m_6084_() && this.entity.m_6084_() &&
                        this.entity.m_20270_(this.target) <= 40.0D;
            }

            @Override
            public void m_8041_() {
                // Clearing the target means the next start must find a player again through
                // m_8036_.
                this.entity.m_21573_().m_26573_();
                this.entity.m_21051_(Attributes.f_22279_).m_22100_(0.4D);
                this.target = null;
            }
        }
    }

    public static void spawnRefugees(ServerLevel world) {
        List<ServerPlayer> players = world.m_8795_(serverPlayer -> true);
        if (players.isEmpty()) return;

        int playerIndex = RANDOM.nextInt(players.size());
        ServerPlayer player = players.get(playerIndex);
        int spawnCount = RANDOM.nextInt(3) + 1;

        for (int i = 0; i < spawnCount; i++) {
            // The offset spans -8 to +8 blocks on x and z, e.g. nextDouble 0.75 gives +4; y is the
            // player's own y.
            double x = player.m_20185_() + (RANDOM.nextDouble() - 0.5) * 16;
            double z = player.m_20189_() + (RANDOM.nextDouble() - 0.5) * 16;
            double y = player.m_20186_();

            RefugeeEntity refugee = new RefugeeEntity(GolembloodModEntities.REFUGEE.get(), world);
            refugee.m_6034_(x, y, z);
            world.m_7967_(refugee);
        }
    }

    public static void tick(Level world) {
        if (!(world instanceof ServerLevel)) return;

        spawnTimer++;
        if (spawnTimer >= SPAWN_INTERVAL) {
            spawnTimer = 0;
            spawnRefugees((ServerLevel) world);
        }
    }
}

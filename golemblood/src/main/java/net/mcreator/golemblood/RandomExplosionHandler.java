package net.mcreator.golemblood;

import java.util.List;
import java.util.Random;

import net.mcreator.golemblood.StalkingRefugee.RefugeeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge bus under the golemblood id. onEntityTick fires for every living entity,
 * but only RefugeeEntity passes the type check.
 */
@Mod.EventBusSubscriber(modid = "golemblood")
public class RandomExplosionHandler {
    private static final Random RANDOM = new Random();

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        // All state is kept in the entity's persistent tag, so it survives save and load. Missing
        // keys read as 0 or false.
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();

        // Check if the entity is a RefugeeEntity
        if (entity instanceof RefugeeEntity) {
            // Access persistent data to store custom values
            CompoundTag nbt = entity.getPersistentData();
            int explosionTimer = nbt.m_128451_("explosionTimer");
            int explosionWarning = nbt.m_128451_("explosionWarning");
            int explosionDelay = nbt.m_128451_("explosionDelay");
            int explosionCooldown = nbt.m_128451_("explosionCooldown");
            int jumpCooldown = nbt.m_128451_("jumpCooldown");
            // This is the value stored on the previous tick. Landing is detected by comparing it
            // with the current ground state.
            boolean wasInAirLastTick = nbt.m_128471_("wasInAirLastTick");
            boolean hasJumped = nbt.m_128471_("hasJumped");

            // Heal the entity by 0.5 health per tick, up to max health
            float currentHealth = entity.m_21223_();
            float maxHealth = entity.m_21233_();
            if (currentHealth < maxHealth) {
                // Heals 0.5 per tick, about 10 health per second, capped at max.
                entity.m_21153_(Math.min(currentHealth + 0.5F, maxHealth));
            }

            // Increment the explosion timer
            explosionTimer++;

            // Cooldown after explosion
            if (explosionCooldown > 0) {
                // This early return skips saving explosionTimer and the jump cooldown. Both freeze
                // while the explosion cooldown runs. A landing in this time clears the jump flag, so
                // it sets off no explosion once the cooldown ends.
                explosionCooldown--;
                nbt.m_128405_("explosionCooldown", explosionCooldown);
                if (entity.m_20096_()) {
                    nbt.m_128379_("hasJumped", false);
                }
                return; // Skip all actions during cooldown
            }

            // High jump logic (0.5% chance every tick if on ground)
            if (entity.m_20096_() && jumpCooldown <= 0 && Math.random() < 0.005) {
                jumpHigh(entity);
                // Set to 200 and then decremented in the block below on the same tick, so it is
                // stored as 199.
                jumpCooldown = 200; // 10 seconds at 20 ticks per second
                nbt.m_128379_("hasJumped", true); // Track that the entity has jumped
            }
            if (jumpCooldown > 0) {
                jumpCooldown--;
                nbt.m_128405_("jumpCooldown", jumpCooldown);
            }

            // Detect if the entity landed after jumping
            boolean isInAir = !entity.m_20096_(); // True if not on ground
            // All three conditions must hold: airborne last tick, grounded now, and the jump flag
            // set. A fall without a jump does not explode.
            if (wasInAirLastTick && !isInAir && hasJumped) {
                // Entity just landed after jumping
                triggerExplosionOnLanding(entity, level);
                // The warning, delay and door steps below still run on this tick. The new cooldown
                // only takes effect from the next tick.
                explosionCooldown = 300; // Set 15-second cooldown after explosion
                nbt.m_128405_("explosionCooldown", explosionCooldown);
                nbt.m_128379_("hasJumped", false); // Reset jump flag after landing
            }
            nbt.m_128379_("wasInAirLastTick", isInAir);

            // Handle warning phase
            if (explosionWarning > 0) {
                explosionWarning--;
                // Particles are spawned on the server side only, matching the side checks in the
                // other helpers.
                if (!level.f_46443_) {
                    spawnAuraParticles(entity);
                }
                if (explosionWarning <= 0) {
                    // Play smash sound and set delay for block-breaking
                    System.out.println("Attempting to play smash sound at " + entity.m_20185_() + ", " + entity.m_20186_() + ", " + entity.m_20189_());
                    ResourceLocation soundLocation = new ResourceLocation("golemblood", "smash");
                    SoundEvent smashSound = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);
                    if (smashSound != null) {
                        boolean soundPlayed = playSound(level, entity, smashSound);
                        if (soundPlayed) {
                            System.out.println("Smash sound played successfully, proceeding with block-breaking delay.");
                            // The delay block below runs on this same tick. It takes 1 down to 0,
                            // so the blocks break right away.
                            explosionDelay = 1; // 0.05 seconds delay
                            nbt.m_128405_("explosionDelay", explosionDelay);
                        } else {
                            System.out.println("Failed to play smash sound, skipping block breaking.");
                            // explosionWarning is already 0 here, so the phase ends with no delay
                            // set.
                            explosionWarning = 0; // End warning phase without explosion
                        }
                    } else {
                        System.out.println("Smash sound not found in registry, skipping block breaking.");
                        explosionWarning = 0; // End warning phase without explosion
                    }
                }
            }

            // Handle delay before block-breaking
            if (explosionDelay > 0) {
                explosionDelay--;
                // Firing on exactly 0 means a delay of 1 breaks blocks on the tick it was set.
                if (explosionDelay == 0) {
                    // Trigger the explosion
                    System.out.println("Triggering block breaking at " + entity.m_20185_() + ", " + entity.m_20186_() + ", " + entity.m_20189_());
                    breakBlocksAroundEntity(entity, level);
                    // The warning is cleared as well, so a new warning cannot start until the
                    // 200-tick cooldown and the 400-tick timer checks both pass again.
                    explosionCooldown = 200; // 10 seconds
                    explosionWarning = 0;
                    nbt.m_128405_("explosionCooldown", explosionCooldown);
                    nbt.m_128405_("explosionWarning", explosionWarning);
                }
                // Saved on every tick while the delay counts down, including the final 0.
                nbt.m_128405_("explosionDelay", explosionDelay);
            }

            // Random explosion chance (1%) after 20 seconds (400 ticks)
            else if (explosionTimer >= 400 && explosionCooldown <= 0 && explosionWarning <= 0 && Math.random() < 0.01) {
                System.out.println("Starting warning phase at " + entity.m_20185_() + ", " + entity.m_20186_() + ", " + entity.m_20189_());
                // Start warning phase (6 seconds of aura particles)
                explosionWarning = 120; // 6 seconds at 20 ticks per second
                ResourceLocation preSmashSoundLocation = new ResourceLocation("golemblood", "pre-smash");
                SoundEvent preSmashSound = ForgeRegistries.SOUND_EVENTS.getValue(preSmashSoundLocation);
                if (preSmashSound != null) {
                    playSound(level, entity, preSmashSound);
                } else {
                    System.out.println("Pre-smash sound not found in registry, warning phase will proceed without sound.");
                }
            }

            // Open doors within a 6-block radius
            BlockPos entityPos = entity.m_20183_(); // Use m_20183_() to get the block position
            // A radius of 6 scans 13 × 13 × 13 = 2197 positions every tick for each entity.
            int radius = 6;
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        BlockPos checkPos = entityPos.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(checkPos);
                        if (state.m_60734_() instanceof DoorBlock) {
                            if (!state.m_61143_(DoorBlock.f_52727_)) { // If not open
                                // Only closed doors are written, so open doors cause no block
                                // update.
                                level.m_7731_(checkPos, state.m_61124_(DoorBlock.f_52727_, true), 3);
                            }
                        }
                    }
                }
            }

            // Check if the entity is riding a boat and force it to escape
            if (entity.m_20202_() instanceof Boat) {
                System.out.println("RefugeeEntity is escaping from boat at " + entity.m_20185_() + ", " + entity.m_20186_() + ", " + entity.m_20189_());
                // Dismount is checked every tick, so the entity cannot stay in a boat.
                entity.m_8127_();
            }

            // Push and knockback boats within a 7-block radius
            pushBoatsAroundEntity(entity, level);

            // Update NBT values
            nbt.m_128405_("explosionTimer", explosionTimer);
            // Saved after all steps. explosionWarning is written here even when a branch above
            // changed it.
            nbt.m_128405_("explosionWarning", explosionWarning);
        }
    }

    private static void jumpHigh(LivingEntity entity) {
        Vec3 motion = entity.m_20184_();
        // Horizontal motion is kept and only the vertical speed is replaced with 1.5.
        entity.m_20334_(motion.f_82479_, 1.5, motion.f_82481_); // Strong upward velocity for a high jump
        System.out.println("RefugeeEntity jumped high at " + entity.m_20185_() + ", " + entity.m_20186_() + ", " + entity.m_20189_());
        if (!entity.m_9236_().f_46443_) {
            spawnAuraParticles(entity);
        }
    }

    private static void spawnAuraParticles(Entity entity) {
        Level level = entity.m_9236_();
        double x = entity.m_20185_();
        double y = entity.m_20186_() + 1.0; // Adjust particle height
        double z = entity.m_20189_();
        for (int i = 0; i < 5; i++) {
            double offsetX = RANDOM.nextGaussian() * 0.3;
            double offsetY = RANDOM.nextGaussian() * 0.5;
            double offsetZ = RANDOM.nextGaussian() * 0.3;
            // Five particles per call, spread by a Gaussian offset: 0.3 horizontally and 0.5
            // vertically around a point 1 block above the entity.
            ((ServerLevel) level).m_8767_(ParticleTypes.f_123745_, x + offsetX, y + offsetY, z + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static void triggerExplosionOnLanding(Entity entity, Level level) {
        // The side check comes first, so no explosion, sound or block change happens on the
        // client.
        if (level.f_46443_) return; // Only run on server side

        // Fixed explosion strength
        float explosionStrength = 4.0F;

        // The entity's own health is saved before the blast and restored after it, so its own
        // explosion does not hurt it.
        System.out.println("RefugeeEntity landed after jumping, triggering explosion with strength " + explosionStrength);

        // Store current health before explosion
        float healthBeforeExplosion = (entity instanceof LivingEntity) ? ((LivingEntity) entity).m_21223_() : 0.0F;

        // Create explosion using Explosion class (destructive to blocks)
        Explosion explosion = new Explosion(
                level,
                null, // No source entity
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                explosionStrength,
                false, // Not fiery
                Explosion.BlockInteraction.DESTROY // Destroy blocks
        );
        // Entity damage is applied before blocks are broken. Both steps act on this one Explosion.
        explosion.m_46061_(); // Do damage to entities
        explosion.m_46075_(true); // Destroy blocks

        // Restore health after explosion
        if (entity instanceof LivingEntity) {
            ((LivingEntity) entity).m_21153_(healthBeforeExplosion);
        }

        // Play explosion sound
        ResourceLocation soundLocation = new ResourceLocation("minecraft", "entity.generic.explode");
        SoundEvent explosionSound = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);
        // The sound is skipped when the lookup returns null.
        if (explosionSound != null) {
            playSound(level, entity, explosionSound);
        }

        // Break blocks around the entity (2-block radius)
        breakBlocksAroundEntity(entity, level);

        // Push entities within a 7-block radius
        pushEntitiesAroundEntity(entity, level);
    }

    /**
     * Also called after a landing explosion. Because it ends with pushEntitiesAroundEntity, a
     * landing pushes nearby entities twice.
     */
    private static void breakBlocksAroundEntity(Entity entity, Level level) {
        if (level.f_46443_) return;

        BlockPos entityPos = entity.m_20183_(); // Use m_20183_() to get the block position
        int breakRadius = 2;
        // Try to break between 16 and 39 random blocks
        int blocksToBreak = RANDOM.nextInt(24) + 16; // 16-39 attempts
        for (int i = 0; i < blocksToBreak; i++) {
            int x = RANDOM.nextInt(2 * breakRadius + 1) - breakRadius;
            int y = RANDOM.nextInt(2 * breakRadius + 1) - breakRadius;
            int z = RANDOM.nextInt(2 * breakRadius + 1) - breakRadius;
            BlockPos targetPos = entityPos.m_7918_(x, y, z);
            BlockState state = level.m_8055_(targetPos);
            ResourceLocation blockRegistryName = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            // Matched by path only, so a block of that name from any namespace is spared.
            if (blockRegistryName != null && blockRegistryName.m_135815_().equals("reinforced_iron_block")) {
                continue; // Skip reinforced_iron_block
            }
            // Air is skipped, and so is any block whose value here is negative.
            if (!state.m_60795_() && state.m_60800_(level, targetPos) >= 0) {
                level.m_46961_(targetPos, true);
            }
        }
        // A second full pass over the same cube, after the random pass has already removed some
        // blocks.
        for (int x = -breakRadius; x <= breakRadius; x++) {
            for (int y = -breakRadius; y <= breakRadius; y++) {
                for (int z = -breakRadius; z <= breakRadius; z++) {
                    BlockPos targetPos = entityPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(targetPos);
                    ResourceLocation blockRegistryName = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                    if (blockRegistryName != null && blockRegistryName.m_135815_().equals("reinforced_iron_block")) {
                        continue; // Skip reinforced_iron_block
                    }
                    if (!state.m_60795_() && state.m_60800_(level, targetPos) >= 0) {
                        // 50% chance to destroy, otherwise 30% chance to convert to falling block
                        if (RANDOM.nextFloat() < 0.5f) {
                            level.m_46961_(targetPos, true);
                        } else if (RANDOM.nextFloat() < 0.3f) {
                            FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, targetPos, state);
                            // The block is replaced with air after the falling entity is created
                            // from it, so the block is not left in place as well as falling.
                            level.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
                            Vec3 direction = fallingBlock.m_20182_().m_82546_(entity.m_20182_()).m_82541_();
                            double upwardVelocity = 0.5; // Upward launch
                            double awayVelocity = 0.3; // Moderate horizontal push
                            // The unit direction away from the entity is scaled to 0.3, then 0.5
                            // is added upward.
                            Vec3 pushVelocity = direction.m_82490_(awayVelocity).m_82520_(0, upwardVelocity, 0);
                            System.out.println("Converting block at " + targetPos.m_123341_() + ", " + targetPos.m_123342_() + ", " + targetPos.m_123343_() + " to falling block and pushing with velocity " + pushVelocity.f_82479_ + ", " + pushVelocity.f_82480_ + ", " + pushVelocity.f_82481_);
                            fallingBlock.m_20256_(pushVelocity);
                        }
                    }
                }
            }
        }

        // Push entities within a 7-block radius
        pushEntitiesAroundEntity(entity, level);
    }

    /**
     * Runs every tick. The push is added to the boat's current velocity, so it builds up while a
     * boat stays within the 7-block box.
     */
    private static void pushBoatsAroundEntity(Entity entity, Level level) {
        if (level.f_46443_) return;

        int boatRadius = 7;
        AABB searchArea = new AABB(
                entity.m_20185_() - boatRadius, entity.m_20186_() - boatRadius, entity.m_20189_() - boatRadius,
                entity.m_20185_() + boatRadius, entity.m_20186_() + boatRadius, entity.m_20189_() + boatRadius
        );
        // The search area is a cube of 7 blocks on each side, not a sphere.
        List<Boat> boats = level.m_45976_(Boat.class, searchArea);
        for (Boat boat : boats) {
            Vec3 direction = boat.m_20182_().m_82546_(entity.m_20182_()).m_82541_();
            double upwardVelocity = 0.2;
            double awayVelocity = 0.1;
            Vec3 pushVelocity = direction.m_82490_(awayVelocity).m_82520_(0, upwardVelocity, 0);
            System.out.println("Pushing boat at " + boat.m_20185_() + ", " + boat.m_20186_() + ", " + boat.m_20189_() + " with velocity " + pushVelocity.f_82479_ + ", " + pushVelocity.f_82480_ + ", " + pushVelocity.f_82481_);
            // Per tick, a boat gains 0.1 outward and 0.2 upward.
            boat.m_20256_(boat.m_20184_().m_82549_(pushVelocity));
        }
    }

    private static void pushEntitiesAroundEntity(Entity entity, Level level) {
        if (level.f_46443_) return;

        int entityRadius = 7;
        AABB searchArea = new AABB(
                entity.m_20185_() - entityRadius, entity.m_20186_() - entityRadius, entity.m_20189_() - entityRadius,
                entity.m_20185_() + entityRadius, entity.m_20186_() + entityRadius, entity.m_20189_() + entityRadius
        );
        // The entity passed as the first argument is excluded by the query. The self check below
        // also guards against it.
        List<Entity> entities = level.m_6249_(entity, searchArea, e -> true);
        for (Entity targetEntity : entities) {
            if (targetEntity == entity) continue; // Skip self
            Vec3 direction = targetEntity.m_20182_().m_82546_(entity.m_20182_()).m_82541_();
            double upwardVelocity = 0.5;
            double awayVelocity = 0.3;
            Vec3 pushVelocity = direction.m_82490_(awayVelocity).m_82520_(0, upwardVelocity, 0);
            System.out.println("Pushing entity " + targetEntity.m_7755_().getString() + " at " + targetEntity.m_20185_() + ", " + targetEntity.m_20186_() + ", " + targetEntity.m_20189_() + " with velocity " + pushVelocity.f_82479_ + ", " + pushVelocity.f_82480_ + ", " + pushVelocity.f_82481_);
            targetEntity.m_20256_(targetEntity.m_20184_().m_82549_(pushVelocity));
        }
    }

    /**
     * Returns false on the client or when the play call throws. The smash step only uses this to
     * decide whether to break blocks.
     */
    private static boolean playSound(Level world, Entity entity, SoundEvent soundEvent) {
        try {
            if (world.f_46443_) return false; // No sound on client side
            world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), soundEvent, SoundSource.HOSTILE, 1.0F, 1.0F);
            return true;
        } catch (Exception e) {
            System.out.println("Error playing sound: " + e.getMessage());
            return false;
        }
    }
}

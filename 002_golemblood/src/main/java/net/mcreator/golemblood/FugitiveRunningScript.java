package net.mcreator.golemblood;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.mcreator.golemblood.entity.FugitiveEntity;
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
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class FugitiveRunningScript {
	private static final Random RANDOM = new Random();

	private static final SoundEvent DEADSTOP_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "deadstop"));

	private static final SoundEvent FLEEING_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "fleeing"));

	private static final SoundEvent CANTRUN_SOUND = SoundEvent.m_262824_(new ResourceLocation("golemblood", "cantrun"));

	// Constants for despawn and spawn logic
	private static final int INACTIVITY_THRESHOLD = 6000; // 5 minutes (6000 ticks)
	private static final double DESPAWN_DISTANCE = 700.0;
	private static final double MIN_FLEE_DISTANCE = 50.0; // Minimum distance to flee before despawning
	private static final int SPAWN_COOLDOWN = 600; // 30 seconds (600 ticks)

	public FugitiveRunningScript() {
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new FugitiveRunningScript();
	}

	@Mod.EventBusSubscriber
	private static class FugitiveRunningScriptForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
	private static class FugitiveBehaviorHandler {
		private static class FugitiveSpawnData extends SavedData {
			private boolean hasSpawned = false;
			private UUID fugitiveUUID = null;
			private boolean despawnedDueToInactivity = false;
			private int spawnCooldown = 0;

			/**
			 * A missing key reads as false or 0, so an older or empty tag loads as "nothing
			 * spawned, no cooldown". The UUID stays null unless its key is present.
			 */
			public static FugitiveSpawnData load(CompoundTag tag) {
				FugitiveSpawnData data = new FugitiveSpawnData();
				data.hasSpawned = tag.m_128471_("hasSpawned");
				data.despawnedDueToInactivity = tag.m_128471_("despawnedDueToInactivity");
				data.spawnCooldown = tag.m_128451_("spawnCooldown"); // Load cooldown
				if (tag.m_128441_("fugitiveUUID")) {
					data.fugitiveUUID = tag.m_128342_("fugitiveUUID");
				}
				return data;
			}

			/**
			 * The UUID is written only when set. Clearing it leaves the key out, and the next load
			 * then gives null.
			 */
			public CompoundTag m_7176_(CompoundTag tag) {
				tag.m_128379_("hasSpawned", this.hasSpawned);
				tag.m_128379_("despawnedDueToInactivity", this.despawnedDueToInactivity);
				tag.m_128405_("spawnCooldown", this.spawnCooldown); // Save cooldown
				if (this.fugitiveUUID != null) {
					tag.m_128362_("fugitiveUUID", this.fugitiveUUID);
				}
				return tag;
			}

			public boolean hasSpawned() {
				return this.hasSpawned;
			}

			/**
			 * Every setter flags the record as changed, so the new value is saved. Fields must
			 * change only through these setters, or the change can be lost.
			 */
			public void setHasSpawned(boolean value) {
				this.hasSpawned = value;
				this.m_77762_();
			}

			public UUID getFugitiveUUID() {
				return this.fugitiveUUID;
			}

			public void setFugitiveUUID(UUID uuid) {
				this.fugitiveUUID = uuid;
				this.m_77762_();
			}

			public boolean wasDespawnedDueToInactivity() {
				return this.despawnedDueToInactivity;
			}

			public void setDespawnedDueToInactivity(boolean value) {
				this.despawnedDueToInactivity = value;
				this.m_77762_();
			}

			// getter and setter to track spawn cooldown
			public int getSpawnCooldown() {
				return this.spawnCooldown;
			}

			public void setSpawnCooldown(int value) {
				this.spawnCooldown = value;
				this.m_77762_();
			}

			public static FugitiveSpawnData create() {
				return new FugitiveSpawnData();
			}
		}

		@SubscribeEvent
		public static void onEntityTick(LivingEvent.LivingTickEvent event) {
			LivingEntity entity = event.getEntity();
			Level level = entity.m_9236_();
			if (entity instanceof FugitiveEntity fugitive) {
				// Only the server side runs this, because the spawn record and the entity's
				// persistent NBT are authoritative there; the cast to ServerLevel depends on this
				// check.
				if (!level.f_46443_) { // Ensure it's server-side
					// All three handlers fetch the same named saved record, so they share one
					// spawn state for the whole server. It is created empty on first use and read
					// from its tag after that.
					FugitiveSpawnData data = ((ServerLevel) level).m_7654_().m_129783_().m_8895_().m_164861_(FugitiveSpawnData::load,
					 FugitiveSpawnData::create, "golemblood_data");
					// Set movement speed to 0.6
					if (fugitive.m_21051_(Attributes.f_22279_).m_22115_() != 0.6) {
						fugitive.m_21051_(Attributes.f_22279_).m_22100_(0.6);
					}
					// Reapply a hidden level 255 effect every tick
					fugitive.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 20, 255, false, false, false));
					// Eject from boat if riding one
					if (fugitive.m_20202_() instanceof Boat) {
						fugitive.m_8127_(); // Eject the fugitive from the boat
						System.out.println("FugitiveEntity ejected from boat at " + fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", "
						 + fugitive.m_20189_());
					}
					// Ensure pathfinding
					if (fugitive.m_21573_() instanceof GroundPathNavigation navigation) {
						navigation.m_7008_(true);
						navigation.m_26477_(true);
						navigation.m_148214_(true);
						navigation.m_26529_(2.0F);
					}
					CompoundTag nbt = fugitive.getPersistentData();
					// Persist attack cooldown
					int attackCooldown = nbt.m_128451_("attackCooldown");
					if (attackCooldown > 0) {
						attackCooldown--;
						nbt.m_128405_("attackCooldown", attackCooldown);
					}
					// Get nbt values and store them
					int lookDelay = nbt.m_128451_("lookDelay");
					boolean isFleeing = nbt.m_128471_("isFleeing");
					boolean isStalking = nbt.m_128471_("isStalking");
					double fleeX = nbt.m_128459_("fleeX");
					double fleeY = nbt.m_128459_("fleeY");
					double fleeZ = nbt.m_128459_("fleeZ");
					// Inactivity logic
					int inactiveTicks = nbt.m_128451_("inactiveTicks");
					// Inactive means no target, not fleeing and not stalking. Any of these resets
					// the count to 0.
					boolean isInactive = fugitive.m_5448_() == null && !isFleeing && !isStalking;
					if (isInactive) {
						inactiveTicks++;
						nbt.m_128405_("inactiveTicks", inactiveTicks);
						// 1200 ticks is one minute, so 6000 is five minutes. The log fires on each
						// whole minute.
						if (inactiveTicks % 1200 == 0) { // Every minute
							System.out.println("FugitiveEntity has been inactive for " + inactiveTicks / 1200 + " minutes at " + fugitive.m_20185_() + ", "
							 + fugitive.m_20186_() + ", " + fugitive.m_20189_());
						}
						// The record is cleared and the inactivity flag set before returning. The
						// next spawn then uses the closer 30–60 block radius.
						if (inactiveTicks >= INACTIVITY_THRESHOLD) {
							fugitive.m_146870_();
							data.setHasSpawned(false);
							data.setFugitiveUUID(null);
							data.setDespawnedDueToInactivity(true);
							System.out.println("FugitiveEntity despawned due to inactivity after " + (inactiveTicks / 1200) + " minutes at " + fugitive.m_20185_()
							 + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
							// Each removal returns at once, so no more behavior runs on a removed
							// entity during this tick.
							return;
						}
					} else {
						inactiveTicks = 0;
						nbt.m_128405_("inactiveTicks", inactiveTicks);
					}
					// Despawn based only on distance (up to DESPAWN_DISTANCE blocks)
					Player nearestPlayer = findNearestPlayer(fugitive, level, DESPAWN_DISTANCE);
					if (nearestPlayer == null) {
						fugitive.m_146870_();
						data.setHasSpawned(false);
						data.setFugitiveUUID(null);
						data.setDespawnedDueToInactivity(false);
						System.out.println("FugitiveEntity despawned due to being more than " + DESPAWN_DISTANCE + " blocks away from any player at "
						 + fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
						return;
					}
					// Ignore creative mode players
					if (nearestPlayer.m_7500_()) {
						fugitive.m_6710_(null);
						nbt.m_128405_("lookDelay", 0);
						nbt.m_128379_("isFleeing", false);
						nbt.m_128379_("isStalking", false);
					} else {
						// Stalking mode: Move toward player if not in "deadstop" mode, not fleeing and without a target
						double distanceToPlayer = fugitive.m_20270_(nearestPlayer);
						if (!isFleeing && fugitive.m_5448_() == null && lookDelay <= 0) {
							fugitive.m_21573_().m_26519_(nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), 0.5D);
							fugitive.m_21391_(nearestPlayer, 30.0F, 30.0F);
							nbt.m_128379_("isStalking", true);
						} else {
							nbt.m_128379_("isStalking", false);
						}
						// Deadstop behavior
						if (distanceToPlayer <= 53.0D && lookDelay <= 0) {
							if (!isFleeing && fugitive.m_5448_() == null) {
								nbt.m_128405_("lookDelay", 140);
								fugitive.m_21391_(nearestPlayer, 30.0F, 30.0F);
								level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), DEADSTOP_SOUND, SoundSource.HOSTILE,
								 1.0F, 1.0F);
							}
						}
						// Handle look delay and decision
						if (lookDelay > 0) {
							lookDelay--;
							nbt.m_128405_("lookDelay", lookDelay);
							fugitive.m_21391_(nearestPlayer, 30.0F, 30.0F);
							fugitive.m_21573_().m_26573_();
							// The coin flip happens on the tick the delay reaches 0. It leads
							// either to attack with CANTRUN or to flight with FLEEING.
							if (lookDelay <= 0) {
								if (RANDOM.nextBoolean()) {
									// Start attacking the player and play CANTRUN_SOUND
									fugitive.m_6710_(nearestPlayer);
									level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), CANTRUN_SOUND, SoundSource.HOSTILE,
									 1.0F, 1.0F);
								} else {
									// Start fleeing and play FLEEING_SOUND
									Vec3 fleePos = findValidFleePosition(fugitive, level);
									// If no standable spot is found in 15 tries, the fugitive is
									// removed instead of standing still.
									if (fleePos == null) {
										fugitive.m_146870_();
										data.setHasSpawned(false);
										data.setFugitiveUUID(null);
										data.setDespawnedDueToInactivity(false);
										System.out.println("FugitiveEntity despawned (no valid flee spot) at " + fugitive.m_20185_() + ", " + fugitive.m_20186_()
										 + ", " + fugitive.m_20189_());
										return;
									}
									fugitive.m_21573_().m_26519_(fleePos.f_82479_, fleePos.f_82480_, fleePos.f_82481_, 1.0D);
									// isFleeing is read at the start of the tick, so the arrival
									// checks below begin on the next tick.
									nbt.m_128379_("isFleeing", true);
									nbt.m_128347_("fleeX", fleePos.f_82479_);
									nbt.m_128347_("fleeY", fleePos.f_82480_);
									nbt.m_128347_("fleeZ", fleePos.f_82481_);
									fugitive.m_6710_(null);
									level.m_6263_(null, nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), FLEEING_SOUND, SoundSource.HOSTILE,
									 1.0F, 1.0F);
								}
							}
						}
						// Flee behavior - check for 1-block proximity to flee spot or navigation completion
						if (isFleeing) {
							Vec3 fleePos = new Vec3(fleeX, fleeY, fleeZ);
							double distanceToFleePos = fugitive.m_20182_().m_82554_(fleePos);
							double distanceFromStart = fugitive.m_20182_().m_82554_(new Vec3(nbt.m_128459_("startX"), nbt.m_128459_("startY"), nbt.m_128459_("startZ")));
							// Check if the NPC is near the flee position (within 1 block) or pathfinder has completed the path
							if ((distanceToFleePos < 1.0D || fugitive.m_21573_().m_26571_()) && distanceFromStart >= MIN_FLEE_DISTANCE) {
								// Despawn if it has fled at least MIN_FLEE_DISTANCE blocks
								fugitive.m_146870_();
								data.setHasSpawned(false);
								data.setFugitiveUUID(null);
								data.setDespawnedDueToInactivity(false);
								System.out.println("FugitiveEntity despawned after fleeing to " + fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", "
								 + fugitive.m_20189_() + " (distance from start: " + distanceFromStart + ")");
								return;
							} else if (distanceToFleePos < 1.0D || fugitive.m_21573_().m_26571_()) {
								// Choose a new flee position if the NPC hasn't fled enough
								Vec3 newFleePos = findValidFleePosition(fugitive, level);
								if (newFleePos == null) {
									fugitive.m_146870_();
									data.setHasSpawned(false);
									data.setFugitiveUUID(null);
									data.setDespawnedDueToInactivity(false);
									System.out.println("FugitiveEntity despawned (no new flee spot) at " + fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", "
									 + fugitive.m_20189_());
									return;
								}
								fugitive.m_21573_().m_26519_(newFleePos.f_82479_, newFleePos.f_82480_, newFleePos.f_82481_, 1.0D);
								nbt.m_128347_("fleeX", newFleePos.f_82479_);
								nbt.m_128347_("fleeY", newFleePos.f_82480_);
								nbt.m_128347_("fleeZ", newFleePos.f_82481_);
								System.out.println("FugitiveEntity reassigned new flee position at " + newFleePos.f_82479_ + ", " + newFleePos.f_82480_ + ", "
								 + newFleePos.f_82481_);
							}
						} else if (!nbt.m_128441_("startX")) {
							// Store starting position if not already stored
							nbt.m_128347_("startX", fugitive.m_20185_());
							nbt.m_128347_("startY", fugitive.m_20186_());
							nbt.m_128347_("startZ", fugitive.m_20189_());
						}
						// Attack behavior
						if (fugitive.m_5448_() != null && !isFleeing) {
							// Only a target that is also the nearest player is chased. 4 blocks is
							// the hit range, and each hit sets a 20-tick wait.
							if (fugitive.m_5448_() == nearestPlayer) {
								fugitive.m_6710_(nearestPlayer);
								fugitive.m_21573_().m_26519_(nearestPlayer.m_20185_(), nearestPlayer.m_20186_(), nearestPlayer.m_20189_(), 1.3D);
								if (distanceToPlayer <= 4.0D && attackCooldown <= 0) {
									fugitive.m_7327_(nearestPlayer);
									fugitive.m_6674_(InteractionHand.MAIN_HAND);
									nbt.m_128405_("attackCooldown", 20);
								}
							}
						}
					}
					// Ensure goals are registered
					if (fugitive.f_21345_.m_148105_().isEmpty()) {
						registerGoals(fugitive);
					}
				}
			}
		}

		@SubscribeEvent
		public static void onServerTick(TickEvent.ServerTickEvent event) {
			if (event.phase != TickEvent.Phase.END) {
				return;
			}
			boolean cooldownCounted = false;
			for (ServerLevel level : event.getServer().m_129785_()) {
				for (Player player : level.m_6907_()) {
					if (player.m_9236_().f_46443_) {
						continue;
					}

					// A cooldown above zero counts down once a tick, however many players are in
					// the levels.
					FugitiveSpawnData data = level.m_7654_().m_129783_().m_8895_().m_164861_(FugitiveSpawnData::load, FugitiveSpawnData::create, "golemblood_data");

					// Check if in spawn cooldown
					if (data.getSpawnCooldown() > 0) {
						if (!cooldownCounted) {
							data.setSpawnCooldown(data.getSpawnCooldown() - 1);
						}
						cooldownCounted = true;
						continue;
					}
					cooldownCounted = true;

					// Get the FugitiveEntity type directly from the registry
					EntityType<FugitiveEntity> fugitiveType = (EntityType<FugitiveEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("golemblood", "fugitive"));
					// Log spawn attempts
					if (RANDOM.nextInt(100) == 0) { // 1% chance to log periodically
						System.out.println("Spawn event firing for player " + player.m_7755_().getString() + ". Has fugitive spawned: " + data.hasSpawned());
						if (fugitiveType == null) {
							System.out.println("Fugitive EntityType not found in registry!");
						} else {
							System.out.println("Fugitive EntityType found: " + ForgeRegistries.ENTITY_TYPES.getKey(fugitiveType));
						}
					}
					// Check if it's night time
					long dayTime = level.m_46468_() % 24000L;
					boolean isNight = dayTime >= 13000L && dayTime <= 23000L;
					if (RANDOM.nextInt(100) == 0) { // 1% chance to log periodically
						System.out.println("Time of day: " + dayTime + ". Is night: " + isNight);
					}
					// A spawn needs night, no live fugitive on record, and a 1 in 3 roll. The roll
					// is made per player per tick, so an attempt comes quickly once night starts.
					if (isNight && !data.hasSpawned() && RANDOM.nextInt(3) == 0) {
						System.out.println("Attempting to spawn a Fugitive for player " + player.m_7755_().getString() + " (at night)");
						BlockPos playerPos = player.m_20183_();
						// A cave means Y at or below 50 with light under 8. Both must hold: a dark
						// spot at Y 70 counts as surface.
						boolean playerInCave = playerPos.m_123342_() <= 50 && level.m_46803_(playerPos) < 8; // Low Y-level, low light
						System.out.println("Player " + player.m_7755_().getString() + " is " + (playerInCave ? "in a cave" : "on the surface") + " at Y=" + playerPos.m_123342_() + ", light level=" + level.m_46803_(playerPos));
						// Adjust spawn radius based on inactivity and cave location
						double minRadius, maxRadius;
						if (playerInCave) {
							// Spawn very close to the player if they're in a cave
							minRadius = 20.0;
							maxRadius = 40.0;
						} else if (data.wasDespawnedDueToInactivity()) {
							// Spawn closer after inactivity despawn (but not in a cave)
							minRadius = 30.0;
							maxRadius = 60.0;
						} else {
							// Normal spawn (but not in a cave)
							minRadius = 50.0;
							maxRadius = 100.0;
							// Ensure maxRadius doesn't go too far
							maxRadius = Math.min(maxRadius, 200.0);
						}
						System.out.println("Spawn radius: " + minRadius + " to " + maxRadius + " blocks" + (data.wasDespawnedDueToInactivity() ? " (closer due to inactivity)" : "") + (playerInCave ? " (in cave)" : ""));
						BlockPos pos = null;
						boolean isCave = false;
						// Try up to 5 attempts to find a valid spawn position
						final int maxAttempts = 5;
						for (int attempt = 0; attempt < maxAttempts; attempt++) {
							double angle = RANDOM.nextDouble() * 2 * Math.PI;
							// The radius is spread evenly between min and max. For example, 50 +
							// 0.5 × (100 − 50) = 75 blocks from the player.
							double radius = minRadius + (RANDOM.nextDouble() * (maxRadius - minRadius));
							double x = player.m_20185_() + (radius * Math.cos(angle));
							double z = player.m_20189_() + (radius * Math.sin(angle));
							if (playerInCave) {
								// Search for dark air blocks in caves, starting from Y=50 down to Y=-59
								for (int y = 50; y >= -59; y--) {
									// The cast to int rounds toward zero. For example, x = -3.7
									// tests column -3, not -4.
									BlockPos testPos = new BlockPos((int) x, y, (int) z);
									BlockPos belowPos = testPos.m_7495_();
									// Check if the block is air and the block below is solid
									if (level.m_8055_(testPos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_() && level.m_46803_(testPos) < 8) {
										pos = testPos;
										isCave = true;
										break;
									}
								}
							} else if (RANDOM.nextInt(100) < 10) {
								// Surface spawn: search downward from the build limit to above Y=60
								for (int y = level.m_151558_() - 1; y > 60; y--) {
									BlockPos testPos = new BlockPos((int) x, y, (int) z);
									BlockPos belowPos = testPos.m_7495_();
									// Check if the block is air and the block below is solid
									if (level.m_8055_(testPos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
										pos = testPos;
										isCave = false;
										break;
									}
								}
							}
							if (pos != null) {
								break; // Found a valid position, exit loop
							}
						}
						if (pos != null) {
							System.out.println("Attempting to spawn at X=" + pos.m_123341_() + ", Y=" + pos.m_123342_() + ", Z=" + pos.m_123343_() + (isCave ? " (in a cave)" : " (on the surface)"));
							// Cave spawns always go ahead, surface spawns have a 50% chance
							if (isCave || RANDOM.nextInt(100) < 50) {
								if (fugitiveType == null) {
									System.out.println("Error: Fugitive EntityType not found! Falling back to zombie.");
									// The zombie fallback leaves hasSpawned and the UUID
									// unchanged. Another spawn can follow once the cooldown ends.
									Zombie zombie = new Zombie(EntityType.f_20501_, level);
									zombie.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
									level.m_7967_(zombie);
									zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
									System.out.println("Spawning Zombie at X=" + pos.m_123341_() + ", Y=" + pos.m_123342_() + ", Z=" + pos.m_123343_());
								} else {
									System.out.println("Spawning Fugitive at X=" + pos.m_123341_() + ", Y=" + pos.m_123342_() + ", Z=" + pos.m_123343_());
									FugitiveEntity fugitive = new FugitiveEntity(fugitiveType, level);
									fugitive.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
									level.m_7967_(fugitive);
									fugitive.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
									// The UUID and hasSpawned are recorded after the entity is
									// added. This lets the death handler look the fugitive up by
									// UUID.
									data.setFugitiveUUID(fugitive.m_20148_());
									data.setHasSpawned(true);
									data.setDespawnedDueToInactivity(false);
									System.out.println("Fugitive spawned successfully for player " + player.m_7755_().getString());
								}
								// Set spawn cooldown of 30 seconds
								data.setSpawnCooldown(SPAWN_COOLDOWN);
							} else {
								System.out.println("Spawn chance failed.");
								// Still set cooldown to avoid excessive retries if spawn fails due to random chance
								data.setSpawnCooldown(SPAWN_COOLDOWN);
							}
						} else {
							System.out.println("Could not find valid spawn position after " + maxAttempts + " attempts for player " + player.m_7755_().getString());
							// Set cooldown to prevent constant retries if no valid spot is found
							data.setSpawnCooldown(SPAWN_COOLDOWN);
						}
					}
				}
			}
		}

		@SubscribeEvent
		public static void onFugitiveDeath(LivingDeathEvent event) {
			if (event.getEntity() instanceof FugitiveEntity fugitive && !fugitive.m_9236_().f_46443_) {
				ServerLevel level = (ServerLevel) fugitive.m_9236_();
				FugitiveSpawnData data = level.m_7654_().m_129783_().m_8895_().m_164861_(FugitiveSpawnData::load, FugitiveSpawnData::create, "golemblood_data");
				// Only the recorded fugitive's death clears the record, so a new one can spawn.
				if (data.hasSpawned() && fugitive.m_20148_().equals(data.getFugitiveUUID())) {
					data.setHasSpawned(false);
					data.setFugitiveUUID(null);
					data.setDespawnedDueToInactivity(false);
					System.out.println("The Fugitive was killed at " + fugitive.m_20185_() + ", " + fugitive.m_20186_() + ", " + fugitive.m_20189_());
				}
			}
		}

		@SubscribeEvent
		public static void onPlayerDeath(LivingDeathEvent event) {
			if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {
				ServerLevel level = (ServerLevel) player.m_9236_();

				FugitiveSpawnData data = level.m_7654_().m_129783_().m_8895_().m_164861_(FugitiveSpawnData::load, FugitiveSpawnData::create, "golemblood_data");
				// Only a recorded fugitive is checked. The lookup result is cast to
				// FugitiveEntity, so the UUID must belong to one.
				if (data.hasSpawned() && data.getFugitiveUUID() != null) {
					// The fugitive is looked up in every level, not only the dying player's.
					Entity found = null;
					for (ServerLevel fugitiveLevel : level.m_7654_().m_129785_()) {
						if (found == null) {
							found = fugitiveLevel.m_8791_(data.getFugitiveUUID());
						}
					}
					FugitiveEntity fugitive = (FugitiveEntity) found;
					if (fugitive != null && fugitive.m_6084_()) {
						// Despawn the Fugitive if it killed the player
						// Check if the Fugitive has killed the player by verifying its target
						if (fugitive.m_5448_() == player) {
							fugitive.m_142687_(Entity.RemovalReason.DISCARDED);
							System.out.println("The Fugitive has killed " + player.m_7755_().getString() + " and disappeared.");
							data.setHasSpawned(false);
							data.setFugitiveUUID(null);
							data.setDespawnedDueToInactivity(false);
							// Stop cantrun.ogg for the dying player
							if (player instanceof ServerPlayer serverPlayer) {
								ResourceLocation cantrunSoundLocation = new ResourceLocation("golemblood", "cantrun");
								Packet<?> packet = new ClientboundStopSoundPacket(cantrunSoundLocation, SoundSource.HOSTILE);
								serverPlayer.f_8906_.m_9829_(packet);
							}
						} else {
							// If the Fugitive hasn't killed the player, just stop targeting them
							fugitive.m_6710_(null);
							System.out.println("Fugitive has stopped targeting " + player.m_7755_().getString() + " due to their death.");
						}
						// Stop fugitive_music.ogg for the dying player in either case
						if (player instanceof ServerPlayer serverPlayer) {
							ResourceLocation musicLocation = new ResourceLocation("golemblood", "fugitive_music");
							Packet<?> packet = new ClientboundStopSoundPacket(musicLocation, SoundSource.MUSIC);
							serverPlayer.f_8906_.m_9829_(packet);
						}
					} else {
						// Fugitive is not found or already despawned, reset the spawn flag
						data.setHasSpawned(false);
						data.setFugitiveUUID(null);
						System.out.println("Fugitive was not found or already despawned for player " + player.m_7755_().getString());
					}
				}
			}
		}

		private static Player findNearestPlayer(LivingEntity entity, Level level, double radius) {
			// The search area is a box grown by radius on every side, not a sphere. Players in its
			// corners, further than radius, can still count.
			AABB searchArea = entity.m_20191_().m_82400_(radius);
			List<Player> players = level.m_45976_(Player.class, searchArea);
			Player nearestPlayer = null;
			double minDistance = Double.MAX_VALUE;
			for (Player player : players) {
				// Squared distances are compared. This gives the same order as true distance
				// without a square root.
				double distance = entity.m_20280_(player);
				if (distance < minDistance) {
					minDistance = distance;
					nearestPlayer = player;
				}
			}
			return nearestPlayer;
		}

		private static Vec3 findValidFleePosition(LivingEntity entity, Level level) {
			Vec3 startPos = entity.m_20182_();
			int maxAttempts = 15;
			for (int i = 0; i < maxAttempts; i++) {
				// Generate a random angle (0 to 2π radians)
				double angle = RANDOM.nextDouble() * 2 * Math.PI;
				// Generate a random distance between MIN_FLEE_DISTANCE + 205 (255 total) and MIN_FLEE_DISTANCE + 235 (285 total)
				double distance = MIN_FLEE_DISTANCE + 205.0D + RANDOM.nextDouble() * 30.0D;
				// Calculate x and z offsets based on angle and distance
				double fleeXOffset = Math.cos(angle) * distance;
				double fleeZOffset = Math.sin(angle) * distance;
				// Calculate final x and z positions
				double x = startPos.f_82479_ + fleeXOffset;
				double z = startPos.f_82481_ + fleeZOffset;
				// Check y-levels from the bottom up for the first standable spot
				for (int y = level.m_141937_() + 1; y < level.m_151558_() - 1; y++) {
					BlockPos pos = new BlockPos((int) x, y, (int) z);
					BlockPos belowPos = pos.m_7495_();
					// Check if the block is air and the block below is solid
					if (level.m_8055_(pos).m_60713_(Blocks.f_50016_) && !level.m_8055_(belowPos).m_60795_()) {
						// The returned x and z keep their fractions, while the check used the
						// truncated block column.
						return new Vec3(x, y, z);
					}
				}
			}
			return null;
		}

		// Helper method to check if the player is looking at the entity
		private static Player getPlayerLookingAt(LivingEntity entity, Level level) {
			double range = 32.0D;
			// Search for players within the range
			AABB searchArea = entity.m_20191_().m_82400_(range);
			List<Player> players = level.m_45976_(Player.class, searchArea);
			for (Player player : players) {
				// Get player's view vector
				Vec3 playerEyePos = player.m_20299_(1.0F);
				Vec3 lookVec = player.m_20252_(1.0F).m_82541_();
				// Get vector to the entity
				Vec3 entityPos = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() / 2.0F, 0.0D);
				Vec3 toEntity = entityPos.m_82546_(playerEyePos);
				toEntity = toEntity.m_82541_();
				// Check if player is looking at the entity (dot product > 0.98 means ~11° tolerance)
				double dot = lookVec.m_82526_(toEntity);
				if (dot > 0.98D) {
					// Check if there's no obstruction between the player and entity
					if (player.m_142582_(entity)) {
						return player;
					}
				}
			}
			return null;
		}

		private static void registerGoals(PathfinderMob entity) {
			// A lower number means higher priority. Floating comes first, then melee at 1.5 speed,
			// then strolling and looking around.
			entity.f_21345_.m_25352_(0, new FloatGoal(entity));
			entity.f_21345_.m_25352_(1, new MeleeAttackGoal(entity, 1.5D, true));
			entity.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(entity, 1.2D));
			entity.f_21345_.m_25352_(3, new RandomLookAroundGoal(entity));
			entity.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(entity, Player.class, false));
		}
	}
}

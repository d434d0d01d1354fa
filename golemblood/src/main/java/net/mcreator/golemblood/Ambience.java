package net.mcreator.golemblood;

import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Ambience {
    private static final Random RANDOM = new Random();
    /**
     * Static, so one schedule is shared by every level. Only the ticks of levels with players
     * advance it, so a level nobody is in neither speeds it up nor takes its sound.
     */
    private static int soundDelayTicks = 0; // Delay before playing the sound
    private static boolean isNightSoundTriggered = false;
    private static int soundCooldownTicks = 0; // Cooldown to prevent rapid triggering

    // List of available ambient sounds
    private static final String[] AMBIENT_SOUNDS = {
        "ambient-1",
        "ambient-2",
        "ambient-3",
        "ambient-4"
    };

    /**
     * The instance is created and then dropped, since all handlers here are static.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new Ambience();
    }

    @Mod.EventBusSubscriber
    private static class AmbienceForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }

        @SubscribeEvent
        public static void onLevelTick(TickEvent.LevelTickEvent event) {
            // Runs only at END phase, only on the server side and only in a level with players.
            // Every branch below depends on this, so playAmbientSound never sees a client level.
            if (event.phase == TickEvent.Phase.END && !event.level.f_46443_ && !event.level.m_6907_().isEmpty()) {
                Level world = event.level;

                // Get the current time of day (0 to 24000, where 0 is sunrise, ~6000 is noon, ~12000 is sunset, ~18000 is midnight)
                long timeOfDay = world.m_46468_() % 24000; // Normalize to a 24-hour minecraft day

                // Check if it's night (13000 to 23000 in Minecraft ticks, midnight is ~18000)
                boolean isNight = timeOfDay >= 13000 && timeOfDay < 23000;

                // The cooldown is only counted down at night and is never reset in the day branch,
                // so any cooldown left at dawn carries into the next night.
                if (isNight) {
                    // Decrement cooldown if active
                    if (soundCooldownTicks > 0) {
                        // The cooldown is decremented before the scheduling check, so a new delay
                        // is set on the same tick the cooldown reaches 0.
                        soundCooldownTicks--;
                    }

                    // Only set up a new sound if not already triggered and cooldown is inactive
                    if (!isNightSoundTriggered && soundCooldownTicks <= 0) {
                        // Set a random delay between 30 seconds (600 ticks) and 2 minutes (2400 ticks)
                        soundDelayTicks = 600 + RANDOM.nextInt(1801); // 600 to 2400 ticks
                        // Once this flag is set, no new delay is drawn until the sound plays or
                        // day resets the flag.
                        isNightSoundTriggered = true;
                    }

                    // Decrement delay ticks
                    if (soundDelayTicks > 0) {
                        // The delay is also decremented on the tick it is set. A drawn value of
                        // 600 plays on the 600th night tick counting that one.
                        soundDelayTicks--;
                    }

                    // Play the sound when the delay runs out
                    if (soundDelayTicks <= 0 && isNightSoundTriggered) {
                        playAmbientSound(world);
                        isNightSoundTriggered = false; // Reset so another sound can be scheduled after the cooldown
                        // 2040 ticks at 20 per second is 102 s. It only counts down during night
                        // ticks.
                        soundCooldownTicks = 2040; // 1 minute 42 seconds
                    }
                } else {
                    // Reset the flag and delay during daytime to allow a new sound next night
                    isNightSoundTriggered = false;
                    // Clearing both values drops any pending sound, so a delay started near dawn
                    // never plays.
                    soundDelayTicks = 0;
                }
            }
        }
    }

    /**
     * Skips silently when no players are in the level. Logs when the sound id is not registered.
     */
    private static void playAmbientSound(Level world) {
        // Randomly select a sound from the array
        String randomSoundId = AMBIENT_SOUNDS[RANDOM.nextInt(AMBIENT_SOUNDS.length)];
        ResourceLocation soundLocation = new ResourceLocation("golemblood", randomSoundId);
        SoundEvent ambientSound = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);

        // Ensure the sound exists in the registry
        if (ambientSound != null) {
            // Get all players in the world
            List<? extends Player> players = world.m_6907_();
            // Guards nextInt, which would throw on a bound of 0.
            if (!players.isEmpty()) {
                // Randomly select a player
                Player randomPlayer = players.get(RANDOM.nextInt(players.size()));
                double x = randomPlayer.m_20185_();
                double y = randomPlayer.m_20186_();
                double z = randomPlayer.m_20189_();

                // The sound is placed at the chosen player's position, so it is heard near that
                // player.
                boolean soundPlayed = playSound(world, x, y, z, ambientSound);
                if (soundPlayed) {
                    System.out.println("Ambient sound '" + randomSoundId + "' played successfully at " + x + ", " + y + ", " + z);
                } else {
                    System.out.println("Failed to play ambient sound '" + randomSoundId + "'.");
                }
            }
        } else {
            System.out.println("Ambient sound '" + randomSoundId + "' not found in registry.");
        }
    }

    /**
     * Returns false instead of throwing, so callers only log on failure. Any exception from the
     * play call is caught and printed.
     */
    private static boolean playSound(Level world, double x, double y, double z, SoundEvent soundEvent) {
        try {
            if (world.f_46443_) {
                return false; // No sound on client side
            }
            // A null first argument means no player is excluded from hearing the sound.
            world.m_6263_(null, x, y, z, soundEvent, SoundSource.AMBIENT, 1.0F, 1.0F);
            return true;
        } catch (Exception e) {
            System.out.println("Error playing sound: " + e.getMessage());
            return false;
        }
    }
}

/*
 * Tests the ambient sound schedule through TestWorld. Per night cooldown, exactly one ambient
 * sound must play at the player's horizontal position. No ambient sound may play by day or once
 * the player is gone.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Ambience keeps its schedule in static fields, so the cooldown the first test leaves is run out by the second. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AmbienceTest {
    @TempDir
    Path folder;

    /**
     * Keeps only played sounds whose path starts with "ambient-", so the fugitive and other mod
     * sounds do not count.
     */
    private static List<Level.PlayedSound> ambient(TestWorld world) {
        return world.level.getPlayedSounds().stream().filter(s -> s.name().m_135815_().startsWith("ambient-")).toList();
    }

    @Test
    @Order(1)
    void oneAmbientSoundAtThePlayerPerNightCooldown() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.level.m_8615_(13000);
        int ticks = 0;
        // Ticks one at a time, up to 2400, and stops at the first ambient sound, so ticks holds
        // the night ticks that sound took.
        while (ambient(world).isEmpty() && ticks < 2400) {
            world.tick(1);
            ticks++;
        }
        // The first sound may come no earlier than 600 night ticks and must be the only one.
        assertTrue(ticks >= 600 && ambient(world).size() == 1, "first sound after " + ticks + " night ticks");
        Level.PlayedSound sound = ambient(world).get(0);
        // Only x and z are compared with the player; the sound's y is not checked.
        assertEquals(world.player.m_20185_(), sound.x());
        assertEquals(world.player.m_20189_(), sound.z());
        // If the first sound came at tick 600, the world is now at 2640 night ticks and still has
        // one sound, so the cooldown after a sound is longer than 2040 ticks.
        world.tick(2040);
        assertEquals(1, ambient(world).size());
    }

    @Test
    @Order(2)
    void noSoundByDayOrWithoutPlayers() throws Exception {
        TestWorld world = new TestWorld(folder);
        // With no m_8615_ call, the TestWorld's starting time is the day case, and 2400 ticks
        // exceeds the longest wait the first test allows.
        world.tick(2400);
        assertEquals(List.of(), ambient(world));
        // After m_146870_ on the player, the test expects silence even at night, which is the
        // no-players case of its name.
        world.player.m_146870_();
        world.level.m_8615_(13000);
        world.tick(2400);
        assertEquals(List.of(), ambient(world));
    }
}

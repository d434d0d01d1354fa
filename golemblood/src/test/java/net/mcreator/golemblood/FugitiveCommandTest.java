/*
 * Runs the "fugitive mechanic1" command as the player and checks its result count and what it does
 * to a nearby fugitive.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.mcreator.golemblood.entity.FugitiveEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FugitiveCommandTest {
    @TempDir
    Path folder;

    private static int run(TestWorld world) {
        return world.server.getCommands().performCommand(world.player.createCommandSourceStack(), "fugitive mechanic1");
    }

    @Test
    void mechanicOneFreezesTheFirstFugitiveWithinAHundredBlocks() throws Exception {
        TestWorld world = new TestWorld(folder);
        // With no fugitive present, the command reports 0.
        assertEquals(0, run(world));
        world.level.m_8615_(14000);
        // 60 blocks east, inside the hundred the test name allows, and first set to mechanic 2 so
        // the switch to 1 is visible.
        FugitiveEntity fugitive = world.summon("golemblood:fugitive", 60.5, 64, 0.5);
        fugitive.getPersistentData().m_128405_("mechanic", 2);
        world.tickWithoutRefugees(1);
        // The command affects one fugitive: it sets mechanic 1, sets idleTimer to 400, sets
        // f_22279_ to 0.0 and empties f_21345_.
        assertEquals(1, run(world));
        assertEquals(1, fugitive.getPersistentData().m_128451_("mechanic"));
        assertEquals(400, fugitive.getPersistentData().m_128451_("idleTimer"));
        assertEquals(0.0, fugitive.m_21051_(Attributes.f_22279_).m_22115_());
        assertTrue(fugitive.f_21345_.m_148105_().isEmpty());
        world.tickWithoutRefugees(1);
        // One tick later idleTimer is 399, so the timer counts down one per tick from the
        // command's 400.
        assertEquals(399, fugitive.getPersistentData().m_128451_("idleTimer"));
    }
}

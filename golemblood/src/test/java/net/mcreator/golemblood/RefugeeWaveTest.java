/*
 * Ticks a fresh world and checks the periodic refugee wave. No refugee exists through tick 199. At
 * tick 200 there are one to three refugees of the registered type, each within 8 blocks of the
 * player on both horizontal axes. None appear later, once m_146870_ has been called on the wave
 * and the player.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RefugeeWaveTest {
    @TempDir
    Path folder;

    @Test
    void everyTwoHundredthLevelTickSpawnsAWaveNearAPlayerButNoneWithoutPlayers() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.tick(199);
        assertEquals(List.of(), world.level.m_45976_(StalkingRefugee.RefugeeEntity.class, null));
        world.tick(1);
        List<StalkingRefugee.RefugeeEntity> wave = world.level.m_45976_(StalkingRefugee.RefugeeEntity.class, null);
        assertTrue(wave.size() >= 1 && wave.size() <= 3, wave.size() + " refugees");
        for (StalkingRefugee.RefugeeEntity refugee : wave) {
            assertEquals(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("golemblood", "refugee")), refugee.m_6095_());
            assertTrue(Math.abs(refugee.m_20185_() - world.player.m_20185_()) <= 8);
            assertTrue(Math.abs(refugee.m_20189_() - world.player.m_20189_()) <= 8);
        }
        wave.forEach(refugee -> refugee.m_146870_());
        world.player.m_146870_();
        // These 400 ticks pass ticks 400 and 600, two more multiples of 200.
        world.tick(400);
        assertEquals(List.of(), world.level.m_45976_(StalkingRefugee.RefugeeEntity.class, null));
    }
}

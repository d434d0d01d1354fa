/*
 * Checks that one tick of a golem_blood_remade clears the two blocks it stands in and leaves no
 * item entities.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GolemBlockBreakingTest {
    @TempDir
    Path folder;

    @Test
    void eachTickClearsTheBlocksAtItsFeetAndHeadWithoutDrops() throws Exception {
        TestWorld world = new TestWorld(folder);
        // At y 62, the blocks at BlockPos (0, 62, 10) and (0, 63, 10) enclose the summon point
        // 0.5, 62, 10.5.
        world.summon("golemblood:golem_blood_remade", 0.5, 62, 10.5);
        world.tick(1);
        assertTrue(world.level.m_8055_(new BlockPos(0, 62, 10)).m_60795_());
        assertTrue(world.level.m_8055_(new BlockPos(0, 63, 10)).m_60795_());
        assertEquals(List.of(), world.level.m_45976_(ItemEntity.class, null));
    }
}

/*
 * Checks a periodic cleanup that removes item entities on the 1200th tick and leaves other
 * entities, such as a boat, alone.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LagslayerTest {
    @TempDir
    Path folder;

    @Test
    void everyTwelveHundredthTickRemovesItemsOnly() throws Exception {
        TestWorld world = new TestWorld(folder);
        // m_46961_ with true on the block at 500, 63, 500 is what yields the single item entity
        // read on the next line.
        world.level.m_46961_(new BlockPos(500, 63, 500), true);
        ItemEntity item = world.level.m_45976_(ItemEntity.class, null).get(0);
        Entity boat = world.summon("minecraft:boat", 505, 64, 505);
        // The item survives 1199 ticks and is gone after the 1200th; the boat, summoned nearby, is
        // not touched.
        world.tick(1199);
        assertFalse(item.isRemoved());
        world.tick(1);
        assertTrue(item.isRemoved());
        assertFalse(boat.isRemoved());
    }
}

// Stand-in for the game's ItemEntity: a dropped item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ItemEntity extends Entity {
    private final Block item;

    public ItemEntity(Level level, double x, double y, double z, Block item) {
        super(EntityType.ITEM, level);
        this.item = item;
        m_6034_(x, y, z);
    }

    public Block getItem() {
        return item;
    }
}

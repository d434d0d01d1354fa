// Stand-in for the game's FallingBlockEntity: a block that falls and is placed where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState state;

    private FallingBlockEntity(Level level, BlockState state) {
        super(EntityType.FALLING_BLOCK, level);
        this.state = state;
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, state);
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    protected void travel() {
        super.travel();
        // If the landing spot is not air, the block just vanishes, where the game may drop it as
        // an item.
        if (m_20096_()) {
            if (m_9236_().m_8055_(m_20183_()).m_60795_()) {
                m_9236_().m_7731_(m_20183_(), state, 3);
            }
            m_146870_();
        }
    }
}

// Stand-in for the game's LevelAccessor: a world procedures may change.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelAccessor extends BlockGetter {
    boolean m_46961_(BlockPos pos, boolean drop);
}

// Stand-in for the game's BlockHitResult: a ray's first block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(BlockPos blockPos) {
        this.blockPos = blockPos;
    }

    @Override
    public Type m_6662_() {
        return blockPos == null ? Type.MISS : Type.BLOCK;
    }
}

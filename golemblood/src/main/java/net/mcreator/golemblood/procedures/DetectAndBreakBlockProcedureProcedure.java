package net.mcreator.golemblood.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class DetectAndBreakBlockProcedureProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity gives no position, so nothing is broken.
		if (entity == null)
			return;
		// Breaks the block at the entity's position and the one above it, without drops
		world.m_46961_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), false);
		// Same X and Z, one block higher, so a two-block column is cleared.
		world.m_46961_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_()), false);
	}
}

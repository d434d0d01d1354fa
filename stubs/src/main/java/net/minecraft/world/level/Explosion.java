// Stand-in for the game's Explosion: hurts living entities near it and removes blocks within its
// radius whose explosion resistance is below its strength.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final BlockInteraction interaction;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
        this.interaction = interaction;
    }

    /**
     * Skips the game's exposure check, knockback and block gathering, so walls give no cover.
     */
    public void m_46061_() {
        double reach = radius * 2.0;
        AABB box = new AABB(center.f_82479_, center.f_82480_, center.f_82481_, center.f_82479_, center.f_82480_, center.f_82481_).m_82400_(reach);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, box)) {
            double impact = 1.0 - entity.m_20182_().m_82554_(center) / reach;
            if (impact > 0) {
                entity.m_6469_(new DamageSource(source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
        }
    }

    /**
     * Clears a plain sphere and drops nothing, where the game traces rays that weaken through
     * resistant blocks.
     */
    public void m_46075_(boolean spawnParticles) {
        if (interaction == BlockInteraction.KEEP) {
            return;
        }
        int r = (int) Math.ceil(radius);
        BlockPos origin = BlockPos.m_274561_(center.f_82479_, center.f_82480_, center.f_82481_);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && !state.m_60795_()
                            && state.m_60734_().getExplosionResistance() < radius) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    public enum BlockInteraction {
        KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK
    }
}

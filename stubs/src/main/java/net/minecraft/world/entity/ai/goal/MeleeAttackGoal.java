// Stand-in for the game's MeleeAttackGoal: a vanilla goal that does nothing here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followWithoutSight) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}

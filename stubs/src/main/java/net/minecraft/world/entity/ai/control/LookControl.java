// Stand-in for the game's LookControl: turns a mob's head toward what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Sets yaw at once and ignores pitch and both limits, unlike the game.
     */
    public void m_24960_(Entity entity, float maxYRot, float maxXRot) {
        Vec3 d = entity.m_146892_().m_82546_(mob.m_146892_());
        mob.m_5616_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0F);
    }
}

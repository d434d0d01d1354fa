// Stand-in for the game's PathNavigation: moves the mob straight toward its destination at
// speed x movement speed a tick, done on arrival.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always returns true and plans no path, unlike the game, which returns false when no path is
     * found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.destination = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public Path m_6570_(Entity entity, int accuracy) {
        return new Path(entity.m_20183_());
    }

    public boolean m_26536_(Path path, double speed) {
        if (path == null) {
            m_26573_();
            return false;
        }
        BlockPos target = path.getTarget();
        return m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, speed);
    }

    public boolean m_26571_() {
        return destination == null;
    }

    public void m_26573_() {
        destination = null;
    }

    public boolean m_26577_() {
        return false;
    }

    public Vec3 getDestination() {
        return destination;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public void m_7008_(boolean canFloat) {
    }

    public void m_26529_(float multiplier) {
    }

    /**
     * Moves straight on x and z only, with no pathfinding around blocks and no jumping.
     */
    public void tick() {
        if (destination == null) {
            return;
        }
        double step = speedModifier * mob.m_21051_(Attributes.f_22279_).getValue();
        double dx = destination.f_82479_ - mob.m_20185_();
        double dz = destination.f_82481_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance <= step) {
            mob.move(dx, 0, dz);
            destination = null;
        } else if (step > 0) {
            mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
            mob.move(dx / distance * step, 0, dz / distance * step);
        }
    }
}

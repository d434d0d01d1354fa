// Stand-in for the game's Entity: position, motion with gravity and ground contact, rotation,
// riding, removal and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private float yRot, xRot;
    private Entity vehicle;
    private RemovalReason removalReason;
    public int f_19797_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Component m_7755_() {
        return Component.literal(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_());
    }

    public void m_8119_() {
        m_6075_();
        if (!isRemoved()) {
            travel();
        }
    }

    public void m_6075_() {
        f_19797_++;
    }

    protected void travel() {
        if (vehicle != null) {
            m_6034_(vehicle.x, vehicle.y, vehicle.z);
            return;
        }
        Vec3 motion = deltaMovement.m_82520_(0, -0.08, 0);
        move(motion.f_82479_, motion.f_82480_, motion.f_82481_);
        double friction = onGround ? 0.6 : 0.91;
        deltaMovement = new Vec3(motion.f_82479_ * friction, onGround ? 0 : motion.f_82480_ * 0.98, motion.f_82481_ * friction);
    }

    /** Moves by the given amount: steps up one block, stops at walls, lands on the first solid block below. */
    public void move(double dx, double dy, double dz) {
        double nx = x + dx, ny = y, nz = z + dz;
        BlockPos feet = BlockPos.m_274561_(nx, ny, nz);
        if (solid(feet)) {
            if (!solid(feet.above()) && !solid(feet.above().above())) {
                ny = feet.m_123342_() + 1;
            } else {
                nx = x;
                nz = z;
            }
        }
        onGround = false;
        double target = ny + dy;
        if (dy <= 0) {
            for (int by = (int) Math.ceil(ny) - 1; by + 1 >= target; by--) {
                if (by + 1 <= ny && solid(BlockPos.m_274561_(nx, by, nz))) {
                    target = by + 1;
                    onGround = true;
                    break;
                }
            }
        }
        m_6034_(nx, target, nz);
    }

    private boolean solid(BlockPos pos) {
        return !level.m_8055_(pos).m_60795_();
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return onGround;
    }

    /**
     * Always false here, as is the under-water check below: no fluid is looked at.
     */
    public boolean m_20069_() {
        return false;
    }

    public boolean m_5842_() {
        return false;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public float m_6080_() {
        return 0;
    }

    public Vec3 m_20252_(float partialTicks) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    /**
     * Always succeeds and adds no passenger to the vehicle, unlike the game, which checks whether
     * riding is allowed and keeps the vehicle's passenger list.
     */
    public boolean m_20329_(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public void m_8127_() {
        this.vehicle = null;
    }

    public void m_142687_(RemovalReason reason) {
        this.removalReason = reason;
        level.removeEntity(this);
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !isRemoved();
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}

// Stand-in for the game's Level: blocks in a map over flat ground (stone below y 64, air above),
// entities, day time, ray clipping, brightness, and sounds that are printed and kept.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Level implements LevelAccessor {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    protected long dayTime;

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public record PlayedSound(ResourceLocation name, SoundSource source, double x, double y, double z) {
    }

    public long m_46468_() {
        return dayTime;
    }

    /**
     * Judges day from the time alone, while the game uses sky darkening, so rain and fixed-time
     * dimensions differ.
     */
    public boolean m_46461_() {
        long time = dayTime % 24000;
        return time < 13000 || time >= 23000;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        int y = pos.m_123342_();
        return y < 64 && y >= m_141937_() ? Blocks.STONE.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    /**
     * Ignores the flags and always returns true, with no neighbour updates and no height check.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    @Override
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        System.out.println("[block] " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + " broken at " + pos);
        if (drop) {
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
        }
        return true;
    }

    /**
     * Gives only 15 under open sky or 0, with no light spread.
     */
    public int m_46803_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return 0;
            }
        }
        return 15;
    }

    /**
     * Samples points every 0.05 blocks and ignores the block and fluid modes, so thin corners can
     * be missed.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().m_82546_(from);
        int steps = (int) Math.ceil(ray.m_82553_() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(ray.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
            if (!m_8055_(pos).m_60795_()) {
                return new BlockHitResult(pos);
            }
        }
        return new BlockHitResult(null);
    }

    public boolean m_7967_(Entity entity) {
        if (entity instanceof Mob) {
            System.out.println("[level] added " + entity.getClass().getSimpleName() + " (" + entity.m_6095_() + ") at " + entity.m_20182_());
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return () -> new ArrayList<>(entities);
    }

    public List<? extends Player> m_6907_() {
        return m_45976_(Player.class, null);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && (area == null || entity.m_20191_().intersects(area))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> predicate) {
        List<Entity> found = m_45976_(Entity.class, area);
        found.removeIf(entity -> entity == except || !predicate.test(entity));
        return found;
    }

    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        for (Player player : m_6907_()) {
            // A negative limit does not mean unlimited here, as it does in the game.
            double distance = from.m_20280_(player);
            if (player.m_6084_() && distance < maxDistance * maxDistance
                    && (nearest == null || distance < from.m_20280_(nearest))) {
                nearest = player;
            }
        }
        return nearest;
    }

    /**
     * Ignores volume, pitch and the excluded player.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound.getLocation() + " at " + x + " " + y + " " + z);
        sounds.add(new PlayedSound(sound.getLocation(), source, x, y, z));
    }

    public List<PlayedSound> getPlayedSounds() {
        return sounds;
    }
}

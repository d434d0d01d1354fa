package net.mcreator.golemblood;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod once per test JVM (each test class has its own), then runs a server with one player. */
class TestWorld {
    /**
     * Static, so later TestWorlds in the same JVM skip loading, and the dist of the first one is
     * kept.
     */
    private static boolean loaded;
    final Path folder;
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    TestWorld(Path folder) throws Exception {
        this(folder, Dist.DEDICATED_SERVER);
    }

    TestWorld(Path folder, Dist dist) throws Exception {
        this.folder = folder;
        if (!loaded) {
            ModLoader.load(dist);
            loaded = true;
        }
        // A record written into this folder beforehand is already on disk when the server starts.
        server = new MinecraftServer(folder);
        server.start();
        level = server.m_129783_();
        player = server.join("Dev");
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** Ticks, discarding each refugee wave at once so that its explosions stay out of the job under test. */
    void tickWithoutRefugees(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            // Removed after every tick, so no wave lives into the next tick.
            level.m_45976_(StalkingRefugee.RefugeeEntity.class, null).forEach(Entity::m_146870_);
        }
    }

    /** The fugitive spawn record as the world saved it. */
    CompoundTag record() {
        // Saves first, because the read below goes to a fresh storage on the files, not to the
        // live one.
        server.save();
        // If no record was saved, the empty tag comes back, so booleans read false and ints read
        // 0.
        return new DimensionDataStorage(folder.resolve("data")).m_164861_(Record::new, () -> new Record(new CompoundTag()), "golemblood_data").tag;
    }

    /** Saves a fugitive spawn record into the world before the mod first reads it. */
    static void writeRecord(Path folder, CompoundTag tag) {
        DimensionDataStorage storage = new DimensionDataStorage(folder.resolve("data"));
        storage.m_164861_(Record::new, () -> new Record(tag), "golemblood_data").m_77762_();
        // Written to disk now, so the server started next finds it.
        storage.save();
    }

    /**
     * Saving returns the held tag as is and ignores the tag passed in.
     */
    private static class Record extends SavedData {
        final CompoundTag tag;

        Record(CompoundTag tag) {
            this.tag = tag;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag ignored) {
            return tag;
        }
    }

    <T extends Entity> T summon(String id, double x, double y, double z) {
        // Unchecked cast: a T that does not match the id fails only where the caller uses the
        // result.
        T entity = (T) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).create(level);
        // The position is set before adding, so the entity enters the level at x, y, z.
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    List<String> sounds() {
        return level.getPlayedSounds().stream().map(Level.PlayedSound::name).map(ResourceLocation::toString).toList();
    }
}

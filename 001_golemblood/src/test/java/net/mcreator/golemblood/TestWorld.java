package net.mcreator.golemblood;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod once per test JVM (each test class has its own), then runs a server with one player. */
class TestWorld {
    private static boolean loaded;
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    TestWorld(Path folder) throws Exception {
        this(folder, Dist.DEDICATED_SERVER);
    }

    TestWorld(Path folder, Dist dist) throws Exception {
        if (!loaded) {
            ModLoader.load(dist);
            loaded = true;
        }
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

    <T extends Entity> T summon(String id, double x, double y, double z) {
        T entity = (T) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).create(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    List<String> sounds() {
        return level.getPlayedSounds().stream().map(Level.PlayedSound::name).map(ResourceLocation::toString).toList();
    }
}

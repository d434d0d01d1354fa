// Stand-in for the game's ServerLevel: a level on the server, with its players, saved data and the
// particles it sends to them (kept, not printed).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public void m_8615_(long dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_45976_(ServerPlayer.class, null);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> players = m_6907_();
        players.removeIf(player -> !predicate.test(player));
        return players;
    }

    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, int players) {
    }

    /**
     * Unlike the game, no packet goes to any player; the call is only recorded, and the returned
     * count is of players within 32 blocks.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int players = (int) m_6907_().stream().filter(player -> player.m_20182_().m_82554_(new Vec3(x, y, z)) < 32).count();
        sentParticles.add(new SentParticles(particle, x, y, z, count, players));
        return players;
    }

    public List<SentParticles> getSentParticles() {
        return sentParticles;
    }

    /**
     * Ignores the position and gives a blank instance, while the game works it out from the
     * difficulty, the day time and the chunk.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public void tick() {
        dayTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.m_8119_();
            }
        }
    }
}

/*
 * Tests which deaths change the saved fugitive record. Each test starts at night with a mechanic 2
 * fugitive four blocks from the player. A record naming that fugitive is written with hasSpawned,
 * its UUID, spawnCooldown 2000 and fleeCount 3.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.mcreator.golemblood.entity.FugitiveEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** At night, with a recorded fugitive of mechanic 2 four blocks from the player. */
class FugitiveDeathTest {
    @TempDir
    Path folder;
    TestWorld world;
    FugitiveEntity recorded;

    @BeforeEach
    void start() throws Exception {
        world = new TestWorld(folder);
        world.level.m_8615_(14000);
        recorded = world.summon("golemblood:fugitive", 0.5, 64, 4.5);
        recorded.getPersistentData().m_128405_("mechanic", 2);
        CompoundTag record = new CompoundTag();
        record.m_128379_("hasSpawned", true);
        record.m_128362_("fugitiveUUID", recorded.m_20148_());
        record.m_128405_("spawnCooldown", 2000);
        record.m_128405_("fleeCount", 3);
        TestWorld.writeRecord(folder, record);
    }

    @Test
    void onlyTheRecordedFugitivesDeathClearsTheRecord() {
        // Both fugitives take 100 damage from the player. Only the recorded one, matched by UUID,
        // sets hasSpawned to false and removes fugitiveUUID.
        FugitiveEntity other = world.summon("golemblood:fugitive", 0.5, 64, -10.5);
        other.m_6469_(new DamageSource(world.player), 100);
        assertTrue(world.record().m_128471_("hasSpawned"));
        recorded.m_6469_(new DamageSource(world.player), 100);
        CompoundTag record = world.record();
        assertFalse(record.m_128471_("hasSpawned"));
        assertFalse(record.m_128441_("fugitiveUUID"));
    }

    @Test
    void thePlayerItKillsMakesItVanishAndStopsTheChaseSound() {
        // One tick lets the fugitive target the player; m_7327_ then hits the player, whose health
        // was set to 1.
        world.tickWithoutRefugees(1);
        world.player.m_21153_(1);
        recorded.m_7327_(world.player);
        // Killing the player removes the fugitive and resets the record. fleeCount drops from 3 to
        // 0 and spawnCooldown goes from 2000 to 2400, the value FugitiveSpawnTest sees after a
        // fresh spawn.
        assertTrue(world.player.m_21223_() <= 0);
        assertTrue(recorded.isRemoved());
        CompoundTag record = world.record();
        assertFalse(record.m_128471_("hasSpawned"));
        assertEquals(0, record.m_128451_("fleeCount"));
        assertEquals(2400, record.m_128451_("spawnCooldown"));
        // The first packet sent to the killed player stops the golemblood:cantrun sound.
        ClientboundStopSoundPacket packet = (ClientboundStopSoundPacket) world.player.f_8906_.getSentPackets().get(0);
        assertEquals(new ResourceLocation("golemblood", "cantrun"), packet.getName());
    }

    @Test
    void anotherPlayersDeathOnlyDropsTheTarget() {
        // The second player stands about 71 blocks away at 50.5, 50.5, while the fugitive targets
        // the first player. Killing the second player still clears the fugitive's target. It
        // leaves the fugitive and the record as they were.
        ServerPlayer other = world.server.join("Other");
        other.m_6034_(50.5, 64, 50.5);
        world.tickWithoutRefugees(1);
        assertSame(world.player, recorded.m_5448_());
        other.m_6469_(new DamageSource(null), 100);
        assertNull(recorded.m_5448_());
        assertFalse(recorded.isRemoved());
        assertTrue(world.record().m_128471_("hasSpawned"));
    }
}

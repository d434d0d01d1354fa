/*
 * Tests when and where the fugitive spawns and how the saved record drives that. The record's
 * cooldown and fleeCount are read, changed and saved with the world. Each test reads the record
 * back through TestWorld after ticking without refugees.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.mcreator.golemblood.entity.FugitiveEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FugitiveSpawnTest {
    @TempDir
    Path folder;

    private static List<FugitiveEntity> fugitives(TestWorld world) {
        return world.level.m_45976_(FugitiveEntity.class, null);
    }

    /**
     * Builds a record holding only the two counters, so hasSpawned and fugitiveUUID start absent.
     */
    private static CompoundTag record(int spawnCooldown, int fleeCount) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("spawnCooldown", spawnCooldown);
        tag.m_128405_("fleeCount", fleeCount);
        return tag;
    }

    /** Repeats spawns, killing each recorded fugitive, until one of mechanic 1 has been checked. */
    @Test
    void oneFugitiveSpawnsNearThePlayerAtNightOnceTheCooldownIsOverAndMechanicOneWhereThePlayerLooks() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.player.m_146922_(-45); // faces +x +z
        world.level.m_8615_(14000);
        // A fresh record gives no fugitive in 1199 night ticks and exactly one on the 1200th.
        world.tickWithoutRefugees(1199);
        assertEquals(List.of(), fugitives(world));
        world.tickWithoutRefugees(1);
        while (true) {
            assertEquals(1, fugitives(world).size());
            FugitiveEntity fugitive = fugitives(world).get(0);
            int mechanic = fugitive.getPersistentData().m_128451_("mechanic");
            double dx = fugitive.m_20185_() - 0.5, dz = fugitive.m_20189_() - 0.5;
            double distance = Math.hypot(dx, dz);
            // Mechanic 1 spawns 9 to 21 blocks away and other mechanics 49 to 101, all at y 64.
            // The record then names the new fugitive and holds spawnCooldown 2400.
            assertTrue(mechanic == 1 ? distance >= 9 && distance <= 21 : distance >= 49 && distance <= 101, mechanic + " at " + distance);
            assertEquals(64.0, fugitive.m_20186_());
            CompoundTag record = world.record();
            assertTrue(record.m_128471_("hasSpawned"));
            assertEquals(fugitive.m_20148_(), record.m_128342_("fugitiveUUID"));
            assertEquals(2400, record.m_128451_("spawnCooldown"));
            if (mechanic == 1) {
                // The angle between the look vector (1, 1)/√2 and the offset (dx, dz): dx = dz =
                // 10 gives 0 degrees, and dx = 14.1, dz = 0 gives 45 degrees, inside the 50
                // allowed.
                double offLook = Math.toDegrees(Math.acos((dx + dz) / Math.sqrt(2) / distance));
                assertTrue(offLook <= 50, offLook + " degrees off the look direction");
                return;
            }
            // Killing the recorded fugitive clears hasSpawned. The time goes back to 14000 and
            // 2400 ticks run out the 2400 cooldown, so each round spawns again at the same time of
            // day.
            fugitive.m_6469_(new DamageSource(world.player), 100);
            world.level.m_8615_(14000);
            world.tickWithoutRefugees(2400);
        }
    }

    @Test
    void cooldownHasAFloorAndDaylightDelaysTheSpawn() throws Exception {
        // A cooldown of 0 spawns on the first night tick, and with fleeCount 5 the next cooldown
        // is 300, against the 2400 set when fleeCount is 0.
        TestWorld.writeRecord(folder.resolve("night"), record(0, 5));
        TestWorld night = new TestWorld(folder.resolve("night"));
        night.level.m_8615_(14000);
        night.tickWithoutRefugees(1);
        assertEquals(1, fugitives(night).size());
        assertEquals(300, night.record().m_128451_("spawnCooldown"));

        // By day, a cooldown of 0 gives no spawn and is pushed to 200 instead.
        TestWorld.writeRecord(folder.resolve("day"), record(0, 0));
        TestWorld day = new TestWorld(folder.resolve("day"));
        day.tickWithoutRefugees(1);
        assertEquals(List.of(), fugitives(day));
        assertEquals(200, day.record().m_128451_("spawnCooldown"));
    }

    @Test
    void theRecordIsSavedWithTheWorldAndLoadedBack() throws Exception {
        // The first world spawns at tick 1200 and saves its record. The reloaded world then shows
        // no fugitive in 1300 night ticks, short of the 2400 cooldown the spawn recorded.
        TestWorld first = new TestWorld(folder);
        first.level.m_8615_(14000);
        first.tickWithoutRefugees(1200);
        assertEquals(1, fugitives(first).size());
        first.server.save();

        TestWorld again = new TestWorld(folder);
        again.level.m_8615_(14000);
        again.tickWithoutRefugees(1300);
        assertEquals(List.of(), fugitives(again));
    }
}

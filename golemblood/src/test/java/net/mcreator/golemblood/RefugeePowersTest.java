/*
 * Checks the refugee's own abilities through what they leave in the world: sounds and particles
 * the level records, air around its feet, door states and boat positions. Before each test, start
 * builds a new TestWorld with one refugee at 100.5 64 100.5. Some tests seed explosionTimer,
 * jumpCooldown or explosionWarning so the refugee enters a phase directly. tickUntilSound steps
 * one tick at a time until a named sound is heard near the refugee, and fails once its tick limit
 * runs out.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Refugees here stand at 100.5 64 100.5, beyond the player's reach. */
class RefugeePowersTest {
    @TempDir
    Path folder;
    TestWorld world;
    StalkingRefugee.RefugeeEntity refugee;
    final BlockPos feet = new BlockPos(100, 64, 100);

    @BeforeEach
    void start() throws Exception {
        world = new TestWorld(folder);
        refugee = world.summon("golemblood:refugee", 100.5, 64, 100.5);
    }

    /**
     * Counts the positions where m_60795_ holds in a 5 by 2 by 5 box one and two layers below
     * feet, so the result runs from 0 to 50.
     */
    private int brokenAroundFeet() {
        int broken = 0;
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= -1; y++) {
                for (int z = -2; z <= 2; z++) {
                    broken += world.level.m_8055_(feet.m_7918_(x, y, z)).m_60795_() ? 1 : 0;
                }
            }
        }
        return broken;
    }

    private boolean heardNearby(String name) {
        // Only x is compared, within 8 of 100.5; y and z are not checked.
        return world.level.getPlayedSounds().stream().anyMatch(s -> s.name().toString().equals(name) && Math.abs(s.x() - 100.5) < 8);
    }

    private void tickUntilSound(String name, int maxTicks) {
        for (int i = 0; i < maxTicks && !heardNearby(name); i++) {
            world.tick(1);
        }
        assertTrue(heardNearby(name), name + " not heard");
    }

    @Test
    void healsThenJumpsAndExplodesOnLanding() {
        refugee.m_21153_(10);
        world.tick(1);
        // After m_21153_(10), one tick must raise m_21223_ by exactly 0.5.
        assertEquals(10.5f, refugee.m_21223_());
        // Nothing is seeded in this test, so up to 5000 ticks are allowed for the explosion.
        tickUntilSound("minecraft:entity.generic.explode", 5000);
        assertTrue(refugee.m_6084_());
        assertTrue(refugee.m_21223_() > 10.5f);
        assertTrue(brokenAroundFeet() > 0);
    }

    @Test
    void warningPhaseEndsInSmashAndBlockBreaking() {
        refugee.getPersistentData().m_128405_("explosionTimer", 400);
        refugee.getPersistentData().m_128405_("jumpCooldown", 100000);
        tickUntilSound("golemblood:pre-smash", 3000);
        // Pre-smash was heard on the last tick run, so the smash must come on exactly the 120th
        // tick after it, with nothing broken before then.
        world.tick(119);
        assertTrue(world.level.getSentParticles().stream().anyMatch(p -> Math.abs(p.x() - 100.5) < 3 && Math.abs(p.z() - 100.5) < 3));
        assertFalse(heardNearby("golemblood:smash"));
        assertEquals(0, brokenAroundFeet());
        world.tick(1);
        assertTrue(heardNearby("golemblood:smash"));
        assertTrue(brokenAroundFeet() > 0);
    }

    @Test
    void reinforcedIronAndUnbreakableBlocksAreNeverBroken() {
        Block reinforced = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("golemblood", "reinforced_iron_block"));
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // The mod's block fills the layer right under feet and bedrock fills the layer two
                // above, so only the y -2 layer of brokenAroundFeet's box can still turn to air.
                world.level.m_7731_(feet.m_7918_(x, -1, z), reinforced.m_49966_(), 3);
                world.level.m_7731_(feet.m_7918_(x, 2, z), Blocks.BEDROCK.m_49966_(), 3);
            }
        }
        refugee.getPersistentData().m_128405_("jumpCooldown", 100000);
        // Seeded at 1, the warning must end in a smash on the single following tick.
        refugee.getPersistentData().m_128405_("explosionWarning", 1);
        world.tick(1);
        assertTrue(heardNearby("golemblood:smash"));
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                assertTrue(world.level.m_8055_(feet.m_7918_(x, -1, z)).m_60713_(reinforced));
                assertTrue(world.level.m_8055_(feet.m_7918_(x, 2, z)).m_60713_(Blocks.BEDROCK));
            }
        }
        assertTrue(brokenAroundFeet() > 0);
    }

    @Test
    void opensDoorsWithinSixLeavesItsBoatAndPushesBoats() {
        // Doors 6 and 7 blocks along x bound the reach: f_52727_ must read true at 6 and false at
        // 7.
        world.level.m_7731_(feet.m_7918_(6, 0, 0), Blocks.OAK_DOOR.m_49966_(), 3);
        world.level.m_7731_(feet.m_7918_(7, 0, 0), Blocks.OAK_DOOR.m_49966_(), 3);
        Entity ridden = world.summon("minecraft:boat", 100.5, 64, 100.5);
        Entity nearby = world.summon("minecraft:boat", 103.5, 64, 100.5);
        refugee.m_20329_(ridden);
        world.tick(1);
        assertTrue(world.level.m_8055_(feet.m_7918_(6, 0, 0)).m_61143_(DoorBlock.f_52727_));
        assertFalse(world.level.m_8055_(feet.m_7918_(7, 0, 0)).m_61143_(DoorBlock.f_52727_));
        assertNull(refugee.m_20202_());
        // The second boat, 3 blocks along +x from the refugee, must end higher and further along
        // +x after the single tick.
        assertTrue(nearby.m_20186_() > 64);
        assertTrue(nearby.m_20185_() > 103.5);
    }
}

/*
 * Summons refugees around the player and checks their state after one tick or a few dozen: the
 * navigation target, speed modifier and attribute value, whether they leap or are moved, and which
 * damage sources land. Before every test, a new TestWorld is built in a fresh @TempDir folder, so
 * blocks and entities never carry over between tests.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player stands at 0.5 64 0.5 looking toward +z. */
class RefugeeHuntingTest {
    @TempDir
    Path folder;
    TestWorld world;

    @BeforeEach
    void start() throws Exception {
        world = new TestWorld(folder);
    }

    /** A refugee that will not jump on its own, after its first tick. */
    private StalkingRefugee.RefugeeEntity refugeeAfterATick(double x, double z) {
        StalkingRefugee.RefugeeEntity refugee = world.summon("golemblood:refugee", x, 64, z);
        // Written before the first tick; 100000 is far beyond the 41 ticks that any test here
        // runs.
        refugee.getPersistentData().m_128405_("jumpCooldown", 100000);
        world.tick(1);
        return refugee;
    }

    private static double speed(StalkingRefugee.RefugeeEntity refugee) {
        return refugee.m_21051_(Attributes.f_22279_).m_22115_();
    }

    /**
     * Math.hypot of the point's offsets from the player in two coordinates, ignoring the third; an
     * offset of 15 along one and 0 along the other gives 15.
     */
    private double horizontalDistanceToPlayer(Vec3 point) {
        return Math.hypot(point.f_82479_ - world.player.m_20185_(), point.f_82481_ - world.player.m_20189_());
    }

    @Test
    void closesInOnAPlayerInSightAndHitsWithinReach() {
        // z -9.5 is 10 blocks behind the player, who stands at z 0.5 facing +z.
        StalkingRefugee.RefugeeEntity refugee = refugeeAfterATick(0.5, -9.5);
        PathNavigation navigation = refugee.m_21573_();
        assertEquals(0.0, horizontalDistanceToPlayer(navigation.getDestination()), 1e-9);
        assertEquals(0.8, navigation.getSpeedModifier(), 1e-9);
        assertEquals(0.7, speed(refugee));
        world.tick(10);
        assertTrue(refugee.m_20270_(world.player) < 7, "distance " + refugee.m_20270_(world.player));
        world.tick(30);
        assertTrue(world.player.m_21223_() < 20);
    }

    @Test
    void branchesByDistanceObstacleAndView() {
        // z 10.5 is 10 blocks in front, inside the player's view: 0.4 and 0.5 here, against 0.7
        // and 0.8 when the refugee is behind.
        StalkingRefugee.RefugeeEntity lookedAt = refugeeAfterATick(0.5, 10.5);
        assertEquals(0.4, speed(lookedAt));
        assertEquals(0.5, lookedAt.m_21573_().getSpeedModifier(), 1e-9);

        StalkingRefugee.RefugeeEntity near = refugeeAfterATick(0.5, -3.5);
        assertEquals(0.7, near.m_21573_().getSpeedModifier(), 1e-9);

        StalkingRefugee.RefugeeEntity circling = refugeeAfterATick(0.5, -19.5);
        assertEquals(15.0, horizontalDistanceToPlayer(circling.m_21573_().getDestination()), 1e-6);

        // Stone at block 9 64 0 lies on the line between the next refugee at x 10.5 and the player
        // at x 0.5.
        world.level.m_7731_(new BlockPos(9, 64, 0), Blocks.STONE.m_49966_(), 3);
        StalkingRefugee.RefugeeEntity leaping = refugeeAfterATick(10.5, 0.5);
        assertEquals(0.8, speed(leaping));
        assertTrue(leaping.m_20186_() > 64, "leapt to " + leaping.m_20186_());

        // At 35 blocks behind, the refugee may be gone after its tick; if it remains, it must have
        // been moved to 0.5, -1.5, two blocks behind the player.
        StalkingRefugee.RefugeeEntity far = refugeeAfterATick(0.5, -34.5);
        if (!far.isRemoved()) {
            assertEquals(0.5, far.m_20185_(), 1e-6);
            assertEquals(-1.5, far.m_20189_(), 1e-6);
        }
    }

    @Test
    void takesDamageOnlyFromPlayersOrNoEntity() {
        StalkingRefugee.RefugeeEntity refugee = world.summon("golemblood:refugee", 100, 64, 100);
        StalkingRefugee.RefugeeEntity other = world.summon("golemblood:refugee", 102, 64, 100);
        assertFalse(refugee.m_6469_(new DamageSource(other), 5));
        assertEquals(20, refugee.m_21223_());
        // Hits from the player and from a source with no entity both land, taking m_21223_ from 20
        // to 10; the other refugee's hit added nothing.
        assertTrue(refugee.m_6469_(new DamageSource(world.player), 5));
        assertTrue(refugee.m_6469_(new DamageSource(null), 5));
        assertEquals(10, refugee.m_21223_());
    }
}

/*
 * Exercises the fugitive's behaviour one mechanic at a time. Each test sets or leaves out the
 * mechanic key in persistent data and ticks the world without refugees. It then checks the
 * persistent flags and timers, counts of played golemblood sounds, the fugitive's target, its
 * position and whether it was removed. Some tests also read the saved record through
 * world.record().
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** At night, with the player at 0.5 64 0.5. */
class FugitiveBehaviourTest {
    @TempDir
    Path folder;
    TestWorld world;

    @BeforeEach
    void start() throws Exception {
        world = new TestWorld(folder);
        world.level.m_8615_(14000);
    }

    /**
     * With null, the fugitive picks its own mechanic, which the first test expects to be 1 at 12
     * blocks from the player.
     */
    private FugitiveEntity fugitive(double x, double z, Integer mechanic) {
        FugitiveEntity fugitive = world.summon("golemblood:fugitive", x, 64, z);
        if (mechanic != null) {
            fugitive.getPersistentData().m_128405_("mechanic", mechanic);
        }
        return fugitive;
    }

    /**
     * Counts every play of the golemblood-prefixed name, so repeats of one sound add up.
     */
    private long heard(String name) {
        return world.sounds().stream().filter(("golemblood:" + name)::equals).count();
    }

    @Test
    void mechanicOneStaresThenChasesAndHits() {
        FugitiveEntity fugitive = fugitive(0.5, 12.5, null);
        // After two ticks the fugitive is staring: mechanic 1, idleTimer at least 399, an empty
        // m_148105_() on f_21345_, and one screech. Its m_146908_ is -180, with the player
        // straight along -z from z 12.5.
        world.tickWithoutRefugees(2);
        CompoundTag nbt = fugitive.getPersistentData();
        assertEquals(1, nbt.m_128451_("mechanic"));
        assertTrue(nbt.m_128451_("idleTimer") >= 399);
        assertTrue(fugitive.f_21345_.m_148105_().isEmpty());
        assertEquals(-180.0f, fugitive.m_146908_(), 1e-3);
        assertEquals(1, heard("fugitive_screech"));
        // A second screech comes within 101 more ticks, while the position stays exactly at its
        // spawn point.
        world.tickWithoutRefugees(101);
        assertEquals(2, heard("fugitive_screech"));
        assertEquals(new Vec3(0.5, 64, 12.5).toString(), fugitive.m_20182_().toString());

        // At z 5.5 the player is 7 blocks from the fugitive, against 12 before, and that starts
        // the chase on the next tick.
        world.player.m_6034_(0.5, 64, 5.5);
        world.tickWithoutRefugees(1);
        assertTrue(nbt.m_128471_("isChasing"));
        // Within 30 chase ticks, cantrun plays once, the player is the target and the player's
        // health has dropped below 20.
        world.tickWithoutRefugees(30);
        assertEquals(1, heard("cantrun"));
        assertSame(world.player, fugitive.m_5448_());
        assertTrue(world.player.m_21223_() < 20);
    }

    @Test
    void mechanicOneFleesFromAFarPlayerAndIsGoneOnArrival() {
        FugitiveEntity fugitive = fugitive(0.5, 35.5, null);
        world.tickWithoutRefugees(1);
        // Setting idleTimer to 1 ends the stare on the next tick; at 35 blocks the fugitive flees
        // instead of chasing.
        fugitive.getPersistentData().m_128405_("idleTimer", 1);
        world.tickWithoutRefugees(1);
        CompoundTag nbt = fugitive.getPersistentData();
        assertTrue(nbt.m_128471_("isFleeing"));
        assertEquals(1, heard("fleeing"));
        // The flee point lies 150 blocks, give or take 1, from the spawn point in the horizontal
        // plane.
        assertEquals(150.0, Math.hypot(nbt.m_128459_("fleeX") - 0.5, nbt.m_128459_("fleeZ") - 35.5), 1.0);
        // Within 400 ticks the fugitive reaches the flee point and is removed, and the record's
        // fleeCount goes from 0 to 1.
        world.tickWithoutRefugees(400);
        assertTrue(fugitive.isRemoved());
        assertEquals(1, world.record().m_128451_("fleeCount"));
    }

    @Test
    void mechanicTwoChasesAtOnce() {
        // Mechanic 2 targets the player on its first tick, even at 20 blocks, and doubles f_22279_
        // from 0.6 to 1.2.
        FugitiveEntity fugitive = fugitive(0.5, 20.5, 2);
        world.tickWithoutRefugees(1);
        assertSame(world.player, fugitive.m_5448_());
        assertEquals(1.2, fugitive.m_21051_(Attributes.f_22279_).m_22115_());
        assertEquals(1, heard("cantrun"));
        world.tickWithoutRefugees(40);
        assertTrue(world.player.m_21223_() < 20);
    }

    @Test
    void mechanicZeroStalksStopsDeadThenChasesOrFlees() {
        // Mechanic 0 at 40 blocks stalks until one deadstop sound, within 200 ticks. By then it is
        // within 29 blocks and holds a decisionDelay between 39 and 140. One tick after that
        // delay, it has either targeted the player, with one cantrun, or fled, with one fleeing.
        FugitiveEntity fugitive = fugitive(0.5, 40.5, 0);
        world.tickWithoutRefugees(2);
        assertTrue(fugitive.getPersistentData().m_128471_("isStalking"));
        assertTrue(heard("stalking") > 0);
        for (int i = 0; i < 200 && heard("deadstop") == 0; i++) {
            world.tickWithoutRefugees(1);
        }
        assertEquals(1, heard("deadstop"));
        assertTrue(fugitive.m_20270_(world.player) <= 29);
        int delay = fugitive.getPersistentData().m_128451_("decisionDelay");
        assertTrue(delay >= 39 && delay <= 140, "delay " + delay);
        world.tickWithoutRefugees(delay + 1);
        assertTrue(fugitive.m_5448_() == world.player ? heard("cantrun") == 1 : heard("fleeing") == 1);
    }

    @Test
    void goneFarFromPlayersByDayOrAfterLongIdleness() {
        // In one night tick, the fugitive at 400 blocks is removed, and so is the one whose
        // inactiveTicks went past 5999. The one at 340 blocks stays. The one at 340 is removed
        // only after the time is set to 1000, the by-day case.
        FugitiveEntity far = fugitive(400.5, 0.5, 2);
        FugitiveEntity idle = fugitive(0.5, 20.5, 2);
        idle.getPersistentData().m_128405_("inactiveTicks", 5999);
        FugitiveEntity near = fugitive(0.5, 340.5, 2);
        world.tickWithoutRefugees(1);
        assertTrue(far.isRemoved());
        assertTrue(idle.isRemoved());
        assertFalse(near.isRemoved());
        world.level.m_8615_(1000);
        world.tickWithoutRefugees(1);
        assertTrue(near.isRemoved());
    }

    @Test
    void keepsDolphinsGraceLeavesBoatsAndResetsForACreativePlayer() {
        FugitiveEntity fugitive = fugitive(0.5, 20.5, 2);
        Entity boat = world.summon("minecraft:boat", 0.5, 64, 20.5);
        // m_20329_ puts the fugitive in the boat. One tick later it has MobEffects.f_19593_, no
        // longer has an m_20202_ and targets the player.
        fugitive.m_20329_(boat);
        world.tickWithoutRefugees(1);
        assertTrue(fugitive.hasEffect(MobEffects.f_19593_));
        assertNull(fugitive.m_20202_());
        assertSame(world.player, fugitive.m_5448_());

        // For a creative player, the fugitive drops its target, f_22279_ returns to 0.6 and
        // f_21345_ holds goals again.
        world.player.setCreative(true);
        world.tickWithoutRefugees(1);
        assertNull(fugitive.m_5448_());
        assertEquals(0.6, fugitive.m_21051_(Attributes.f_22279_).m_22115_());
        assertFalse(fugitive.f_21345_.m_148105_().isEmpty());
    }
}

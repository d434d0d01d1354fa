/*
 * Checks by id, in the golemblood namespace, that loading the mod registers its block and block
 * item, two items, six sounds, three summonable entity types and the fugitive mechanic1 command.
 * It then checks fixed values of the block and items. Each test constructs a TestWorld first,
 * because its first construction in the JVM runs the mod load that the registry lookups depend on.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import net.mcreator.golemblood.block.ReinforcedIronBlockBlock;
import net.mcreator.golemblood.entity.FugitiveEntity;
import net.mcreator.golemblood.entity.GolemBloodRemadeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistrationTest {
    @TempDir
    Path folder;

    private static ResourceLocation id(String path) {
        return new ResourceLocation("golemblood", path);
    }

    @Test
    void loadingRegistersEverythingAndTheCommand() throws Exception {
        TestWorld world = new TestWorld(folder);
        assertInstanceOf(ReinforcedIronBlockBlock.class, ForgeRegistries.BLOCKS.getValue(id("reinforced_iron_block")));
        assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id("reinforced_iron_block")));
        // Each id doubles as the assertion message, so a failure names the missing entry.
        for (String item : new String[] {"reinforced_iron_ingot", "reinforced_iron_nugget"}) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(id(item)), item);
        }
        for (String sound : new String[] {"ambient-1", "ambient-2", "ambient-3", "ambient-4", "smash", "pre-smash"}) {
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(id(sound)), sound);
        }
        // Assigning each result to a concrete type makes the erased cast in summon checked here,
        // so a wrong registered class fails with ClassCastException.
        FugitiveEntity fugitive = world.summon("golemblood:fugitive", 3, 64, 3);
        StalkingRefugee.RefugeeEntity refugee = world.summon("golemblood:refugee", 3, 64, 3);
        GolemBloodRemadeEntity golem = world.summon("golemblood:golem_blood_remade", 3, 64, 3);
        assertEquals(0.6, fugitive.m_21051_(Attributes.f_22279_).m_22115_());
        assertEquals(40.0, refugee.m_21051_(Attributes.f_22277_).m_22115_());
        assertNotNull(golem.m_21051_(Attributes.f_22281_));
        // getChild returns null for an unknown word, so a missing fugitive or mechanic1 node fails
        // with NullPointerException rather than an assertion.
        assertNotNull(world.server.getCommands().getDispatcher().getRoot().getChild("fugitive").getChild("mechanic1").getCommand());
    }

    @Test
    void blockAndItemsHaveTheirProperties() throws Exception {
        // The instance is unused; only the side effects of its constructor matter.
        new TestWorld(folder);
        Block block = ForgeRegistries.BLOCKS.getValue(id("reinforced_iron_block"));
        assertEquals(15, block.m_7753_(block.m_49966_(), null, BlockPos.m_274561_(0, 0, 0)));
        assertEquals(3.85f, block.m_49966_().m_60800_(null, null));
        assertEquals(28f, block.getExplosionResistance());
        assertEquals(SoundType.f_56743_, block.getProperties().soundType);
        for (String name : new String[] {"reinforced_iron_ingot", "reinforced_iron_nugget"}) {
            Item item = ForgeRegistries.ITEMS.getValue(id(name));
            assertEquals(64, item.getMaxStackSize());
            assertEquals(Rarity.COMMON, item.getRarity());
        }
    }
}

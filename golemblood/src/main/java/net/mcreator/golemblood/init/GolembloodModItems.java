/*
 * Deferred item register holding the reinforced iron ingot, the nugget and a BlockItem for the
 * reinforced iron block. The block item takes its registry path from the block's RegistryObject,
 * so the two share the name reinforced_iron_block.
 */
package net.mcreator.golemblood.init;

import net.mcreator.golemblood.GolembloodMod;
import net.mcreator.golemblood.item.ReinforcedIronIngotItem;
import net.mcreator.golemblood.item.ReinforcedIronNuggetItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GolembloodModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, GolembloodMod.MODID);
	public static final RegistryObject<Item> REINFORCED_IRON_BLOCK = block(GolembloodModBlocks.REINFORCED_IRON_BLOCK);
	public static final RegistryObject<Item> REINFORCED_IRON_INGOT = REGISTRY.register("reinforced_iron_ingot", () -> new ReinforcedIronIngotItem());
	public static final RegistryObject<Item> REINFORCED_IRON_NUGGET = REGISTRY.register("reinforced_iron_nugget", () -> new ReinforcedIronNuggetItem());

	/**
	 * m_135815_ yields the path of the block's id, the same call AmbienceTest filters on.
	 * block.get() sits inside the supplier because the block does not exist while these static
	 * fields initialise; Forge registers blocks before items, so the block is present by then.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}

/*
 * Deferred block register for the golemblood namespace, holding the reinforced iron block.
 * GolembloodModItems wraps the same RegistryObject in a BlockItem under the same path.
 */
package net.mcreator.golemblood.init;

import net.mcreator.golemblood.GolembloodMod;
import net.mcreator.golemblood.block.ReinforcedIronBlockBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GolembloodModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, GolembloodMod.MODID);
	public static final RegistryObject<Block> REINFORCED_IRON_BLOCK = REGISTRY.register("reinforced_iron_block", () -> new ReinforcedIronBlockBlock());
}

/*
 * Entry class that Forge builds when it loads the golemblood mod. Its constructor hands each of
 * the four deferred registers to the mod event bus, so their entries are created during
 * registration.
 */
package net.mcreator.golemblood;

import net.mcreator.golemblood.init.GolembloodModBlocks;
import net.mcreator.golemblood.init.GolembloodModEntities;
import net.mcreator.golemblood.init.GolembloodModItems;
import net.mcreator.golemblood.init.GolembloodModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("golemblood")
public class GolembloodMod {
	/**
	 * Namespace that the block, item and entity deferred registers use; the sound register spells
	 * "golemblood" out instead.
	 */
	public static final String MODID = "golemblood";

	public GolembloodMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		GolembloodModSounds.REGISTRY.register(bus);
		GolembloodModBlocks.REGISTRY.register(bus);
		GolembloodModItems.REGISTRY.register(bus);
		GolembloodModEntities.REGISTRY.register(bus);
	}
}

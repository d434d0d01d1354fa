/*
 * Six sound events, each registered under the same path as its ResourceLocation, with the
 * namespace written as "golemblood" rather than taken from MODID. AmbienceUnregisteredSoundTest
 * runs Ambience without this register and expects a "not found in registry" log line, so Ambience
 * looks these entries up by name.
 */
package net.mcreator.golemblood.init;

import net.mcreator.golemblood.GolembloodMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GolembloodModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, GolembloodMod.MODID);
	/**
	 * The four ambient-N entries share the prefix that AmbienceTest filters on, so any new sound
	 * whose path starts with "ambient-" would also count there.
	 */
	public static final RegistryObject<SoundEvent> AMBIENT_1 = REGISTRY.register("ambient-1", () -> SoundEvent.m_262824_(new ResourceLocation("golemblood", "ambient-1")));
	public static final RegistryObject<SoundEvent> AMBIENT_2 = REGISTRY.register("ambient-2", () -> SoundEvent.m_262824_(new ResourceLocation("golemblood", "ambient-2")));
	public static final RegistryObject<SoundEvent> AMBIENT_3 = REGISTRY.register("ambient-3", () -> SoundEvent.m_262824_(new ResourceLocation("golemblood", "ambient-3")));
	public static final RegistryObject<SoundEvent> AMBIENT_4 = REGISTRY.register("ambient-4", () -> SoundEvent.m_262824_(new ResourceLocation("golemblood", "ambient-4")));
	public static final RegistryObject<SoundEvent> SMASH = REGISTRY.register("smash", () -> SoundEvent.m_262824_(new ResourceLocation("golemblood", "smash")));
	public static final RegistryObject<SoundEvent> PRE_SMASH = REGISTRY.register("pre-smash", () -> SoundEvent.m_262824_(new ResourceLocation("golemblood", "pre-smash")));
}

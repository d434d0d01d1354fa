// Stand-in for the game's SoundEvents: the vanilla sounds the mod looks up.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent GENERIC_EXPLODE = SoundEvent.m_262824_(new ResourceLocation("entity.generic.explode"));
}

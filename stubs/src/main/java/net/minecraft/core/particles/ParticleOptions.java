// Stand-in for the game's ParticleOptions: what a particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

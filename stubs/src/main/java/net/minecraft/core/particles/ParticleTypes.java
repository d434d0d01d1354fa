// Stand-in for the game's ParticleTypes: the particle kinds the mod uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = new SimpleParticleType();
}

/*
 * Hostile GeckoLib mob that supplies only a texture key and its base attribute values here. Its
 * behaviour is steered through persistent-data keys such as mechanic, which the fugitive tests set
 * and read.
 */
package net.mcreator.golemblood.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;

public class FugitiveEntity extends Monster implements GeoEntity {
	public FugitiveEntity(EntityType<FugitiveEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Asset name that matches the fugitive geo, animation and texture paths checked in
	 * EntityRenderersTest.
	 */
	public String getTexture() {
		return "fugitive";
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// The 0.6 base for f_22279_ is what a creative-player reset restores; mechanic 2 raises it
		// to 1.2 and the fugitive command sets it to 0.0.
		builder = builder.m_22268_(Attributes.f_22279_, 0.6);
		builder = builder.m_22268_(Attributes.f_22276_, 40);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		return builder;
	}
}

/*
 * Gives GeckoLib the animation and geometry files for GolemBloodRemadeEntity in the golemblood
 * namespace, and derives the texture location from each entity.
 */
package net.mcreator.golemblood.entity.model;

import net.mcreator.golemblood.entity.GolemBloodRemadeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GolemBloodRemadeModel extends GeoModel<GolemBloodRemadeEntity> {
	@Override
	public ResourceLocation getAnimationResource(GolemBloodRemadeEntity entity) {
		return new ResourceLocation("golemblood", "animations/golembloodremade.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(GolemBloodRemadeEntity entity) {
		return new ResourceLocation("golemblood", "geo/golembloodremade.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(GolemBloodRemadeEntity entity) {
		// The path is built from the entity's getTexture result, so a name n resolves to
		// golemblood:textures/entities/n.png.
		return new ResourceLocation("golemblood", "textures/entities/" + entity.getTexture() + ".png");
	}
}

/*
 * Gives GeckoLib the animation and geometry files for FugitiveEntity in the golemblood namespace,
 * and builds the texture location from the entity itself.
 */
package net.mcreator.golemblood.entity.model;

import net.mcreator.golemblood.entity.FugitiveEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FugitiveModel extends GeoModel<FugitiveEntity> {
	@Override
	public ResourceLocation getAnimationResource(FugitiveEntity entity) {
		return new ResourceLocation("golemblood", "animations/fugitive.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(FugitiveEntity entity) {
		return new ResourceLocation("golemblood", "geo/fugitive.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(FugitiveEntity entity) {
		// The texture name comes from the entity's getTexture: a name n resolves to
		// textures/entities/n.png.
		return new ResourceLocation("golemblood", "textures/entities/" + entity.getTexture() + ".png");
	}
}

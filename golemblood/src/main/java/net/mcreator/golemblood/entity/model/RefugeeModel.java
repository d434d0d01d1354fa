/*
 * Gives GeckoLib the animation, geometry and texture locations for the stalking RefugeeEntity, all
 * in the golemblood namespace.
 */
package net.mcreator.golemblood.entity.model;

import net.mcreator.golemblood.StalkingRefugee.RefugeeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RefugeeModel extends GeoModel<RefugeeEntity> {
	@Override
	public ResourceLocation getAnimationResource(RefugeeEntity entity) {
		return new ResourceLocation("golemblood", "animations/refugee.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(RefugeeEntity entity) {
		return new ResourceLocation("golemblood", "geo/refugee.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(RefugeeEntity entity) {
		// RefugeeEntity.getTexture always returns refugee, so this is always
		// textures/entities/refugee.png.
		return new ResourceLocation("golemblood", "textures/entities/" + entity.getTexture() + ".png");
	}
}

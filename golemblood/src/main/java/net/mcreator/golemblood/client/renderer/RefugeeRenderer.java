/*
 * Client renderer for the refugee, a type nested inside StalkingRefugee, drawn through GeckoLib
 * with a fresh RefugeeModel.
 */
package net.mcreator.golemblood.client.renderer;

import net.mcreator.golemblood.StalkingRefugee.RefugeeEntity;
import net.mcreator.golemblood.entity.model.RefugeeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RefugeeRenderer extends GeoEntityRenderer<RefugeeEntity> {
	public RefugeeRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new RefugeeModel());
	}
}

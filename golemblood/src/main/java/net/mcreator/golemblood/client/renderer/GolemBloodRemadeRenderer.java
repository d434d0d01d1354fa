/*
 * Client renderer that draws GolemBloodRemadeEntity through GeckoLib with its own model; its asset
 * name is golembloodremade, without the underscores of the registry path.
 */
package net.mcreator.golemblood.client.renderer;

import net.mcreator.golemblood.entity.GolemBloodRemadeEntity;
import net.mcreator.golemblood.entity.model.GolemBloodRemadeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GolemBloodRemadeRenderer extends GeoEntityRenderer<GolemBloodRemadeEntity> {
	public GolemBloodRemadeRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new GolemBloodRemadeModel());
	}
}

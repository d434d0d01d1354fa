/*
 * Client renderer that draws each FugitiveEntity through GeckoLib with its own FugitiveModel,
 * which resolves the fugitive geo, animation and texture files.
 */
package net.mcreator.golemblood.client.renderer;

import net.mcreator.golemblood.entity.FugitiveEntity;
import net.mcreator.golemblood.entity.model.FugitiveModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FugitiveRenderer extends GeoEntityRenderer<FugitiveEntity> {
	public FugitiveRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new FugitiveModel());
	}
}

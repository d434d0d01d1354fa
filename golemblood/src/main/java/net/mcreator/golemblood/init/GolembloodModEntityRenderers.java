/*
 * Client-only mod-bus subscriber that binds each of the three golemblood entity types to its
 * GeckoLib renderer when Forge fires RegisterRenderers. The constructor references are stored as
 * providers and called later with a renderer context, as EntityRenderersTest does through
 * EntityRenderers.getProvider.
 */
package net.mcreator.golemblood.init;

import net.mcreator.golemblood.client.renderer.FugitiveRenderer;
import net.mcreator.golemblood.client.renderer.GolemBloodRemadeRenderer;
import net.mcreator.golemblood.client.renderer.RefugeeRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GolembloodModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(GolembloodModEntities.FUGITIVE.get(), FugitiveRenderer::new);
		event.registerEntityRenderer(GolembloodModEntities.REFUGEE.get(), RefugeeRenderer::new);
		event.registerEntityRenderer(GolembloodModEntities.GOLEM_BLOOD_REMADE.get(), GolemBloodRemadeRenderer::new);
	}
}

/*
 * Builds a client-side TestWorld and summons one entity of each golemblood type. It gets each
 * type's renderer from the registered provider and checks the three resource locations its
 * GeoModel resolves for that entity.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class EntityRenderersTest {
    @TempDir
    Path folder;

    @Test
    void eachEntityTypeIsDrawnWithItsOwnModel() throws Exception {
        TestWorld world = new TestWorld(folder, Dist.CLIENT);
        // Each pair holds the registry path and the asset name; only the golem's asset name
        // differs, losing its underscores.
        String[][] cases = {{"fugitive", "fugitive"}, {"refugee", "refugee"}, {"golem_blood_remade", "golembloodremade"}};
        for (String[] c : cases) {
            Entity entity = world.summon("golemblood:" + c[0], 0.5, 64, 0.5);
            // The raw GeoEntityRenderer cast and the unchecked GeoModel<GeoAnimatable> type let
            // one loop cover all three entity classes.
            GeoModel<GeoAnimatable> model = ((GeoEntityRenderer) EntityRenderers.getProvider(entity.m_6095_())
                    .create(new EntityRendererProvider.Context())).getGeoModel();
            GeoAnimatable animatable = (GeoAnimatable) entity;
            // Every resource follows golemblood:<folder>/<name>.<suffix>; for example,
            // golembloodremade gives golemblood:geo/golembloodremade.geo.json.
            assertEquals("golemblood:geo/" + c[1] + ".geo.json", model.getModelResource(animatable).toString());
            assertEquals("golemblood:animations/" + c[1] + ".animation.json", model.getAnimationResource(animatable).toString());
            assertEquals("golemblood:textures/entities/" + c[1] + ".png", model.getTextureResource(animatable).toString());
        }
    }
}

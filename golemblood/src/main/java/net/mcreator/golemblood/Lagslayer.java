/*
 * Every 1200 server ticks, removes all dropped-item entities from each loaded server level. Common
 * setup creates an instance, whose constructor registers it on the Forge event bus so that
 * onServerTick starts receiving server ticks. A static counter counts end-of-tick events and
 * triggers the sweep. The nested class's handlers are empty.
 */
package net.mcreator.golemblood;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Lagslayer {
    /**
     * Static, so it is shared by every instance. It counts up to 1200 and then goes back to 0, so
     * a sweep runs on ticks 1200, 2400 and so on.
     */
    private static long tickCounter = 0; // Tracks server ticks
    private static final long TICKS_PER_MINUTE = 1200; // 1 minute in Minecraft ticks (20 TPS * 60 seconds)

    // Register this class with the event bus to listen to game events
    public Lagslayer() {
        // register(this) wires up the instance method onServerTick, which the mod-bus annotation
        // on the class does not cover because that method is not static.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new Lagslayer();
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Each server tick fires both START and END phases, so filtering to END counts each tick
        // once and keeps a minute at 1200 ticks.
        if (event.phase == TickEvent.Phase.END) {
            tickCounter++;

            // Check if a minute has passed
            if (tickCounter >= TICKS_PER_MINUTE) {
                tickCounter = 0; // Reset the counter

                // Get the server from the event, checking for null
                if (event.getServer() != null) {
                    for (ServerLevel serverLevel : event.getServer().m_129785_()) {
                        // Collect all ItemEntity instances to remove
                        List<Entity> entitiesToRemove = new ArrayList<>();
                        // Item entities are gathered into a separate list first and discarded in a
                        // second loop, so the collection being walked is not changed during the
                        // walk.
                        for (Entity entity : serverLevel.m_142646_().m_142273_()) {
                            if (entity instanceof ItemEntity) {
                                entitiesToRemove.add(entity);
                            }
                        }

                        // Remove collected ItemEntity instances
                        for (Entity itemEntity : entitiesToRemove) {
                            itemEntity.m_142687_(Entity.RemovalReason.DISCARDED);
                        }
                    }
                }
            }
        }
    }

    @Mod.EventBusSubscriber
    private static class LagslayerForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }
    }
}

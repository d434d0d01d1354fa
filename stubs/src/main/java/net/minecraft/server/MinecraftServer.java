// Stand-in for the game's MinecraftServer: one overworld, commands, the tick loop with Forge's tick
// events, and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
    }

    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        System.out.println("[server] started");
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        // Every player starts at this fixed spot rather than at the level's spawn point as in the
        // game.
        player.m_6034_(0.5, 64, 0.5);
        overworld.m_7967_(player);
        System.out.println("[server] " + name + " joined at 0 64 0");
        return player;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /**
     * Gives only the overworld, while the game's server also has the nether and the end.
     */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public Commands getCommands() {
        return commands;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void save() {
        for (ServerLevel level : m_129785_()) {
            level.m_8895_().save();
        }
    }
}

// Stand-in for the game's server start: loads the mod, starts the server, joins one player and
// reads commands from standard input (tick N, time N, summon <id> <x> <y> <z>, or a player command).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        // Takes the world folder from the first argument, whereas the game's Main parses named
        // options such as --world.
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "target/world"));
        server.start();
        ServerPlayer player = server.join("Dev");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            // Two-word tick and time lines and five-word summon lines bypass the dispatcher,
            // whereas the game's console sends every line to it.
            if (words[0].equals("tick") && words.length == 2) {
                int ticks = Integer.parseInt(words[1]);
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                }
                System.out.println("[server] ran " + ticks + " ticks, day time " + server.m_129783_().m_46468_());
            } else if (words[0].equals("time") && words.length == 2) {
                server.m_129783_().m_8615_(Long.parseLong(words[1]));
                System.out.println("[server] day time set to " + words[1]);
            } else if (words[0].equals("summon") && words.length == 5) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(words[1]));
                Entity entity = type == null ? null : type.create(server.m_129783_());
                if (entity == null) {
                    System.out.println("[server] cannot summon " + words[1]);
                    continue;
                }
                entity.m_6034_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                server.m_129783_().m_7967_(entity);
                System.out.println("[server] summoned " + words[1] + " at " + words[2] + " " + words[3] + " " + words[4]);
            } else {
                int result = server.getCommands().performCommand(player.createCommandSourceStack(), line.trim());
                System.out.println("[command] /" + line.trim() + " returned " + result);
            }
        }
        server.save();
        System.out.println("[server] saved and stopped");
    }
}

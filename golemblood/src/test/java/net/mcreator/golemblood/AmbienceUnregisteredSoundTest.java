/*
 * Runs Ambience on a bare MinecraftServer with none of the mod's registers attached. When it tries
 * to play at night, the sound lookup fails. The test expects that failure to be logged to standard
 * output and no sound to be recorded.
 */
package net.mcreator.golemblood;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Joins only Ambience's Forge-bus handlers, without the mod's sound registrations. */
class AmbienceUnregisteredSoundTest {
    @TempDir
    Path folder;

    @Test
    void unregisteredSoundIsLoggedNotPlayed() throws Exception {
        // Loaded by binary name, with $ for the nested class, and registered as a class so that
        // its static handlers subscribe.
        MinecraftForge.EVENT_BUS.register(Class.forName("net.mcreator.golemblood.Ambience$AmbienceForgeBusEvents"));
        MinecraftServer server = new MinecraftServer(folder);
        server.join("Dev");
        server.m_129783_().m_8615_(13000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Standard output goes to a buffer to capture the log text. The finally block restores the
        // console even if a tick throws.
        System.setOut(new PrintStream(out, true));
        try {
            for (int i = 0; i < 2400; i++) {
                server.tick();
            }
        } finally {
            System.setOut(console);
        }
        // Ambience must print this phrase when the lookup fails, and the level must record no
        // played sound.
        assertTrue(out.toString().contains("not found in registry"));
        assertTrue(server.m_129783_().getPlayedSounds().isEmpty());
    }
}

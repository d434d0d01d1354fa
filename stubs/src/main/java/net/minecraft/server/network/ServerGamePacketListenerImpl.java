// Stand-in for the game's ServerGamePacketListenerImpl: a player's connection; packets sent are
// printed and kept.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Prints and keeps the packet instead of sending it over a connection.
     */
    public void m_9829_(Packet<?> packet) {
        System.out.println("[packet] to " + player.m_7755_().getString() + ": " + packet);
        sent.add(packet);
    }

    public List<Packet<?>> getSentPackets() {
        return sent;
    }
}

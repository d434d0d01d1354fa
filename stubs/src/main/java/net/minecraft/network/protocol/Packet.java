// Stand-in for the game's network Packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}

// Stand-in for Forge's event bus: base class of all events.
package net.minecraftforge.eventbus.api;

public class Event {
}

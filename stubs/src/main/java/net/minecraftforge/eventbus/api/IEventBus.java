// Stand-in for Forge's event bus: the bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Subscribes the static {@link SubscribeEvent} methods of a Class, or the
     * instance {@link SubscribeEvent} methods of any other object.
     */
    void register(Object target);

    /** Subscribes a listener whose event type is taken from its lambda or method reference. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every matching listener in priority order; always returns false. */
    boolean post(Event event);
}

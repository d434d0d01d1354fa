// Stand-in for Forge's event bus: a plain, reflection-based implementation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private interface Handler {
        void handle(Event event) throws Exception;
    }

    private record Listener(Class<?> type, EventPriority priority, Handler handler) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        if (target instanceof Class<?> cls) {
            for (Method method : cls.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers())) {
                    subscribe(method, null);
                }
            }
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) {
                    subscribe(method, target);
                }
            }
        }
    }

    private void subscribe(Method method, Object instance) {
        SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
        if (annotation == null) {
            return;
        }
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + method + " must take exactly one Event parameter");
        }
        method.setAccessible(true);
        // The receiveCanceled setting is never read here; since nothing can be canceled, every
        // listener of a matching type runs.
        add(new Listener(params[0], annotation.priority(), event -> method.invoke(instance, event)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot resolve the event type of listener " + listener);
        }
        add(new Listener(type, EventPriority.NORMAL, event -> ((Consumer<Event>) listener).accept(event)));
    }

    private synchronized void add(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        snapshot.sort(Comparator.comparing(Listener::priority));
        for (Listener listener : snapshot) {
            if (listener.type().isInstance(event)) {
                call(listener, event);
            }
        }
        // Always false here, as no event can be canceled; Forge's bus returns whether the event
        // ended canceled.
        return false;
    }

    private static void call(Listener listener, Event event) {
        try {
            listener.handler().handle(event);
        } catch (InvocationTargetException e) {
            rethrow(e.getCause());
        } catch (Exception e) {
            rethrow(e);
        }
    }

    private static void rethrow(Throwable t) {
        if (t instanceof RuntimeException re) {
            throw re;
        }
        if (t instanceof Error err) {
            throw err;
        }
        throw new RuntimeException(t);
    }
}

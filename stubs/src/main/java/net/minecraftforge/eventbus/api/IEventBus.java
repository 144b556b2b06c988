// Stand-in for Forge's eventbus IEventBus (not the real type): a plain synchronous event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the object's public @SubscribeEvent methods, each taking one event. */
    void register(Object target);

    /**
     * Subscribes a listener for the event type its lambda takes. Java keeps no trace of that type
     * at run time, so every posted event is offered and one the listener cannot take is skipped.
     */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener that takes this event; returns whether the event was canceled. */
    boolean post(Event event);

    static IEventBus create() {
        return new Bus();
    }

    final class Bus implements IEventBus {
        private final List<Consumer<Event>> listeners = new ArrayList<>();

        @Override
        public void register(Object target) {
            for (Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                    Class<?> type = method.getParameterTypes()[0];
                    listeners.add(event -> {
                        if (type.isInstance(event)) {
                            invoke(method, target, event);
                        }
                    });
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            listeners.add(event -> {
                try {
                    ((Consumer<Event>) listener).accept(event);
                } catch (ClassCastException e) {
                    // Only the cast of this event into the listener's parameter is skipped.
                    if (!String.valueOf(e.getMessage()).startsWith("class " + event.getClass().getName() + " cannot")) {
                        throw e;
                    }
                }
            });
        }

        @Override
        public boolean post(Event event) {
            for (Consumer<Event> listener : List.copyOf(listeners)) {
                listener.accept(event);
            }
            return event.isCanceled();
        }

        private static void invoke(Method method, Object target, Event event) {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

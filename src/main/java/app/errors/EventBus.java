package app.errors;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Typed event bus of the player. An event goes, on the posting thread and before post returns, to
 * the consumers registered for its exact class, in the order they registered. Each post delivers to
 * the consumers registered when it starts: a consumer added during the post waits for the next one,
 * and one removed during it still gets it.
 * One producer per class hands its current value to each consumer that registers for that class
 * later.
 */
public class EventBus {

    public interface Consumer<T> {
        void invoke(T event);
    }

    public interface Producer<T> {
        void invoke(Consumer<T> consumer);
    }

    private final Map<Class<?>, List<Consumer<?>>> consumers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Producer<?>> producers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void register(Class<T> type, Consumer<? super T> consumer) {
        consumers.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(consumer);
        Producer<T> producer = (Producer<T>) producers.get(type);
        if (producer != null) {
            producer.invoke((Consumer<T>) consumer);
        }
    }

    /**
     * A null consumer, or one that is not registered, is ignored.
     */
    public <T> void unregister(Class<T> type, Consumer<? super T> consumer) {
        List<Consumer<?>> registered = consumers.get(type);
        if (registered != null && consumer != null) {
            registered.remove(consumer);
        }
    }

    /**
     * A null event reaches no one.
     */
    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Consumer<?>> registered = consumers.get(event.getClass());
        if (registered == null) {
            return;
        }
        for (Consumer<?> consumer : registered) {
            ((Consumer<Object>) consumer).invoke(event);
        }
    }

    /**
     * Replaces any producer already registered for the class.
     */
    public <T> void registerProducer(Class<T> type, Producer<T> producer) {
        producers.put(type, producer);
    }

    public void unregisterProducer(Class<?> type) {
        producers.remove(type);
    }
}

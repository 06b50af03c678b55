/*
 * Tests EventBus. Consumers are registered per event class and get a posted event at once, in
 * registration order, until they are unregistered, even from inside their own delivery. A
 * registered producer hands its value to each consumer that registers after it and before the
 * producer is unregistered.
 */
package app.errors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The player's typed event bus: events by exact class, delivered at once, producers replayed to late consumers. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * An event with a name, so the recorded strings show which post reached which consumer.
     */
    static class Started {
        final String name;

        Started(String name) {
            this.name = name;
        }
    }

    /**
     * A second event class. It is never posted, so its consumer never adds to seen.
     */
    static class Stopped {
    }

    private final EventBus bus = new EventBus();
    private final List<String> seen = new ArrayList<>();

    @Test
    public void postedEventsReachTheConsumersOfTheirClassInOrderUntilUnregistered() {
        EventBus.Consumer<Started> first = event -> seen.add("first " + event.name);
        // The consumer is typed for Object but registered under Started.class. Delivery follows
        // the class it was registered for, so the cast is valid.
        EventBus.Consumer<Object> second = event -> seen.add("second " + ((Started) event).name);
        bus.register(Started.class, first);
        bus.register(Started.class, second);
        bus.register(Stopped.class, event -> seen.add("stopped"));

        bus.post(new Started("a"));
        bus.unregister(Started.class, first);
        bus.post(new Started("b"));
        // Posting null reaches no consumer, as the final list shows.
        bus.post(null);

        assertEquals(Arrays.asList("first a", "second a", "second b"), seen);
    }

    @Test
    public void aConsumerThatUnregistersItselfWhileAnEventIsDeliveredLetsTheOthersHaveIt() {
        bus.register(Started.class, new EventBus.Consumer<Started>() {
            @Override
            public void invoke(Started event) {
                seen.add("once " + event.name);
                // Unregistering inside its own delivery still lets the consumer registered after
                // it receive "a", and removes this one before "b".
                bus.unregister(Started.class, this);
            }
        });
        bus.register(Started.class, event -> seen.add("always " + event.name));

        bus.post(new Started("a"));
        bus.post(new Started("b"));

        assertEquals(Arrays.asList("once a", "always a", "always b"), seen);
    }

    @Test
    public void aProducerHandsItsValueOnlyToConsumersThatRegisterWhileItIsRegistered() {
        bus.register(Started.class, event -> seen.add("early " + event.name));
        // The producer is not run for the consumer that was already registered. It runs once for
        // each consumer registered later.
        bus.registerProducer(Started.class, consumer -> consumer.invoke(new Started("current")));
        bus.register(Started.class, event -> seen.add("late " + event.name));
        assertEquals(Collections.singletonList("late current"), seen);

        seen.clear();
        // Once the producer is unregistered, later registrations get no replayed value.
        bus.unregisterProducer(Started.class);
        bus.register(Started.class, event -> seen.add("after " + event.name));
        assertEquals(Collections.emptyList(), seen);
    }
}

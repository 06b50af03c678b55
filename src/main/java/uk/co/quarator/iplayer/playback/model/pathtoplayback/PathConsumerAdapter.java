/*
 * Forwards each dispatched item to the wrapped consumer, passing the result of withRrcAccepted
 * rather than the item itself.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

public class PathConsumerAdapter {

    private final PathConsumer consumer;

    public PathConsumerAdapter(PathConsumer consumer) {
        this.consumer = consumer;
    }

    public void dispatch(PlaybackItem path) {
        consumer.accept(path.withRrcAccepted());
    }
}

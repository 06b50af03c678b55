/*
 * Handles a playback item by calling the saver first and only then handing the item to the
 * consumer. Saver is the pluggable save step.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

public class PlaybackPathHandler {

    private final Saver saver;
    private final PathConsumer consumer;

    public PlaybackPathHandler(Saver saver, PathConsumer consumer) {
        this.saver = saver;
        this.consumer = consumer;
    }

    public void handle(PlaybackItem path) {
        saver.save();
        consumer.accept(path);
    }

    public interface Saver {
        void save();
    }
}

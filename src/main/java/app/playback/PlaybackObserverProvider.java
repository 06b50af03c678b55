/*
 * Hands out the playback observer that playback code reports to.
 */
package app.playback;

public interface PlaybackObserverProvider {

    PlaybackObserver getObserver();
}

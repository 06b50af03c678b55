package uk.co.quarator.cast.toolkit;

import android.app.Activity;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Cast session interface.
 *
 */
@SuppressWarnings("deprecation")
public interface CastController extends SessionProvider {

    /**
     * No-op controller returned when Cast is unavailable or not yet set up, so callers never need
     * a null check on the controller itself.
     */
    CastController EMPTY_CONTROLLER = new CastController() {
        @Override
        public void removeListener(PlaybackStateListener listener) {
        }

        @Override
        public void loadMedia(MediaItem mediaInfo, Activity act, long playPosition) {
        }

        @Override
        public CastSession getSession() {
            // Callers must still handle a null session and null media from this controller.
            return null;
        }

        @Override
        public MediaItem getMedia() {
            return null;
        }

        @Override
        public void setMedia(MediaItem mediaInfo) {
        }

        @Override
        public void addListener(PlaybackStateListener listener) {
        }

        @Override
        public void setStateListener(MediaPositionListener mediaPositionListener) {
        }

        @Override
        public boolean isConnected() {
            // Always false, so every connection-guarded path skips its remote calls.
            return false;
        }
    };

    /**
     * Removes the listener from the listener list.
     * @param listener state receiver.
     */
    void removeListener(PlaybackStateListener listener);

    /**
     * Load media on Chromecast for playing.
     * @param mediaInfo media data.
     * @param act parent activity.
     * @param playPosition starting position.
     */
    void loadMedia(MediaItem mediaInfo, Activity act, long playPosition);

    /**
     * Delivers current media if available, remote or local.
     * @return media data.
     */
    MediaItem getMedia();

    /**
     * Sets current media.
     * @param mediaInfo media data.
     */
    void setMedia(MediaItem mediaInfo);

    /**
     * Adds listener to updating state.
     * @param listener state receiver.
     */
    void addListener(PlaybackStateListener listener);

    /**
     * Adds listener to updating playing progress.
     * @param mediaPositionListener progress receiver.
     */
    @SuppressWarnings("unused")
    void setStateListener(MediaPositionListener mediaPositionListener);

    /**
     * To check for active connections.
     * @return <b>true</b> if there is an active connection.
     */
    boolean isConnected();
}

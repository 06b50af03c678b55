/*
 * Lower-level player control surface plus a nested listener for its playback events.
 * MediaSourceSetup wraps one into a MediaPlayer3, and PlayerEventForwarder relays some of the
 * listener events to a DecoderListener.
 */
package uk.co.quarator.smpan;

import android.view.Surface;
import android.view.ViewGroup;

public interface MediaPlayerControls {

    void setSurface(Surface surface);

    void setVolume(float volume);

    void attachView(ViewGroup parent);

    long getCurrentPosition();

    long getDuration();

    void prepare();

    void setRequestHeader(String header, String value);

    void loadSubtitles(String subtitleUrl);

    void addListener(MediaPlayerListener listener);

    void pause();

    void play();

    void release();

    void seekTo(long millis);

    void stop();

    interface MediaPlayerListener {

        void onPrepared();

        void onBuffering();

        void onVideoSizeChanged(int width, int height);

        void onEnded();

        /**
         * Errors arrive only as a bare int code.
         */
        void onError(int whatHappened);

        void onVolumeChanged(float volume);

        void onMetadata(String key, String value);

        void onTrackChanged(int track);
    }
}

/*
 * Player contract that ExoPlayerWrapper fulfils: loading a content URL, attaching surfaces and
 * subtitle views, playback controls, state and capability queries, and listeners for decoder and
 * playout events.
 */
package uk.co.quarator.smpan;

import android.view.Surface;
import android.view.ViewGroup;

public interface MediaPlayer3 {

    void setSurface(Surface surface);

    void setVolume(float volume);

    /**
     * ExoPlayerWrapper treats this as skipping preparation, not as stopping playback.
     */
    void cancelPreparation();

    void setPlaybackSpeed(float rate);

    void removeSubtitles();

    void load(ContentUrl url);

    DecoderFormat getPlaybackState();

    void setPlayerListener(DecoderListener sink);

    void clearSurface();

    void addExtension(PlayerExtension playerOutsights);

    BooleanResult getCapabilities();

    void attachView(ViewGroup view);

    void setPlayoutListener(PlayoutListener playerListener);

    void pause();

    void play();

    void release();

    void seekTo(long seekPositionMs);

    void stop();
}

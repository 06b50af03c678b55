/*
 * Decorates a MediaPlayer3 with a pass-through wrapper. For each command that changes playback,
 * the wrapper writes one "decoder: ..." line to the EventLogger and then forwards the call
 * unchanged to the wrapped decoder. It keeps no state of its own, so surfaces, listeners,
 * extensions and queries go straight through. getPlaybackState and getCapabilities return exactly
 * what the wrapped decoder returns. Each wrap call makes a new wrapper, and all wrappers from one
 * adapter share its logger.
 */
package uk.co.quarator.smpan;

import android.view.Surface;
import android.view.ViewGroup;

import uk.co.quarator.smpan.logging.EventLogger;

/**
 * Wraps a decoder so that each playback command given to it (load, play, pause, seek, speed, stop,
 * release, cancelling preparation) is logged before it is passed on; the rest pass on unlogged.
 */
public class DecoderLoggerAdapter {

    private final EventLogger eventLogger;

    public DecoderLoggerAdapter(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public MediaPlayer3 wrap(final MediaPlayer3 decoder) {
        return new MediaPlayer3() {
            private void log(final String message) {
                // The message is built inside the lambda, so the concatenation runs only when the
                // logger invokes it.
                eventLogger.log(() -> "decoder: " + message);
            }

            @Override
            public void setSurface(Surface surface) {
                decoder.setSurface(surface);
            }

            @Override
            public void setVolume(float volume) {
                decoder.setVolume(volume);
            }

            @Override
            public void cancelPreparation() {
                log("cancelPreparation");
                // Logging comes before forwarding, so the entry is written even if the wrapped
                // call throws, and the log order follows the order in which commands were issued.
                decoder.cancelPreparation();
            }

            @Override
            public void setPlaybackSpeed(float rate) {
                log("setPlaybackSpeed " + rate);
                decoder.setPlaybackSpeed(rate);
            }

            @Override
            public void removeSubtitles() {
                decoder.removeSubtitles();
            }

            @Override
            public void load(ContentUrl url) {
                // Only the media URL, the pair's first, is logged; the subtitles URL is forwarded
                // but left out of the entry.
                log("load " + url.url());
                decoder.load(url);
            }

            @Override
            public DecoderFormat getPlaybackState() {
                return decoder.getPlaybackState();
            }

            @Override
            public void setPlayerListener(DecoderListener sink) {
                decoder.setPlayerListener(sink);
            }

            @Override
            public void clearSurface() {
                decoder.clearSurface();
            }

            @Override
            public void addExtension(PlayerExtension extension) {
                decoder.addExtension(extension);
            }

            @Override
            public BooleanResult getCapabilities() {
                return decoder.getCapabilities();
            }

            @Override
            public void attachView(ViewGroup view) {
                decoder.attachView(view);
            }

            @Override
            public void setPlayoutListener(PlayoutListener playerListener) {
                decoder.setPlayoutListener(playerListener);
            }

            @Override
            public void pause() {
                log("pause");
                decoder.pause();
            }

            @Override
            public void play() {
                log("play");
                decoder.play();
            }

            @Override
            public void release() {
                log("release");
                decoder.release();
            }

            @Override
            public void seekTo(long seekPositionMs) {
                // The position is logged as the raw millisecond value, e.g. "decoder: seekTo
                // 90000" for a seek to one and a half minutes.
                log("seekTo " + seekPositionMs);
                decoder.seekTo(seekPositionMs);
            }

            @Override
            public void stop() {
                log("stop");
                decoder.stop();
            }
        };
    }
}

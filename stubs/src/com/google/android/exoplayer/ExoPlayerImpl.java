// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.ExoPlayerImpl (not served). Robolectric
// has no media codecs, so nothing is decoded: preparing reads each renderer's source off the main
// thread (ExoPlayer 2.14.2's data sources and extractors do the reading), then the player reports
// buffering and ready, or the error, on the looper it was made on. While ready and playing, its
// position moves with the clock and the renderers are driven at it; at a known duration it ends.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {
    private static final long WORK_INTERVAL_MS = 100;

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable doSomeWork = this::doSomeWork;
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = UNKNOWN_TIME;
    private long basePositionMs;
    private long playingSinceMs = -1;
    private int preparation;

    /**
     * rendererCount is ignored in this stub. The number of renderers comes only from the array
     * later passed to prepare.
     */
    ExoPlayerImpl(int rendererCount) {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
        final int thisPreparation = ++preparation;
        setState(STATE_PREPARING);
        new Thread(() -> {
            long durationUs = UNKNOWN_TIME;
            try {
                for (TrackRenderer renderer : renderers) {
                    renderer.prepare();
                    durationUs = Math.max(durationUs, renderer.getDurationUs());
                }
            } catch (IOException e) {
                eventHandler.post(() -> {
                    if (thisPreparation != preparation) return;
                    setState(STATE_IDLE);
                    ExoPlaybackException error = new ExoPlaybackException(e);
                    for (Listener listener : listeners) listener.onPlayerError(error);
                });
                return;
            }
            final long knownDurationMs = durationUs == UNKNOWN_TIME ? UNKNOWN_TIME : durationUs / 1000;
            eventHandler.post(() -> {
                if (thisPreparation != preparation) return;
                durationMs = knownDurationMs;
                setState(STATE_BUFFERING);
                setState(STATE_READY);
            });
        }, "ExoPlayerImpl:prepare").start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        basePositionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        // This stub calls onPlayWhenReadyCommitted at once for each listener. ExoPlayer calls it
        // only after its playback thread has taken the change.
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        basePositionMs = positionMs;
        updateClock();
    }

    @Override
    public void stop() {
        basePositionMs = getCurrentPosition();
        preparation++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    /**
     * ExoPlayer delivers the message later on its playback thread. This stub instead calls
     * handleMessage at once on the caller's thread, and hands a thrown error straight to the
     * listeners.
     */
    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) listener.onPlayerError(e);
        }
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = playingSinceMs < 0 ? basePositionMs : basePositionMs + SystemClock.elapsedRealtime() - playingSinceMs;
        return durationMs == UNKNOWN_TIME ? position : Math.min(position, durationMs);
    }

    private void setState(int newState) {
        basePositionMs = getCurrentPosition();
        state = newState;
        updateClock();
        for (Listener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }

    /** The clock runs only while ready and playing; so does the renderers' work. */
    private void updateClock() {
        eventHandler.removeCallbacks(doSomeWork);
        if (state == STATE_READY && playWhenReady) {
            playingSinceMs = SystemClock.elapsedRealtime();
            doSomeWork();
        } else {
            playingSinceMs = -1;
        }
    }

    private void doSomeWork() {
        long positionMs = getCurrentPosition();
        for (TrackRenderer renderer : renderers) renderer.doSomeWork(positionMs * 1000);
        if (durationMs != UNKNOWN_TIME && positionMs >= durationMs) {
            setState(STATE_ENDED);
        } else {
            eventHandler.postDelayed(doSomeWork, WORK_INTERVAL_MS);
        }
    }
}

/*
 * Adapts an ExoPlayer to the MediaPlayer3 interface. load asks the registry for a ContentLoader
 * that matches the source, and that loader later calls TrackRendererListener with the built track
 * renderers. Only from then on do surface, volume and subtitle cues have anything to act on, and
 * the player is prepared unless cancelPreparation ran first. Playback controls go straight to
 * ExoPlayer, and getPlaybackState reads position and duration from it, using the PlayheadTracker
 * for live content. Subtitle cues from the renderers are pushed into a view created inside the
 * container given to attachView.
 */
package uk.co.quarator.smpan;

import android.view.Surface;
import android.view.ViewGroup;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.Cue;

import java.util.List;

import uk.co.quarator.smpan.http.TimeStampProvider;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playback.exo.CapabilityChecker;
import uk.co.quarator.smpan.playback.exo.ExoPlayerStateListener;
import uk.co.quarator.smpan.playercontroller.exo.ContentLoader;
import uk.co.quarator.smpan.playercontroller.exo.TrackRenderers;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playercontroller.media.MediaTime;
import uk.co.quarator.smpan.position.PlayheadTracker;
import uk.co.quarator.smpan.ui.subtitle.exo.ExoCuesSource;
import uk.co.quarator.smpan.ui.subtitle.exo.ExoSubtitlesView;
import uk.co.quarator.smpan.ui.subtitle.exo.ExoSubtitlesViewFactory;

public final class ExoPlayerWrapper implements MediaPlayer3, ExoCuesSource.CuesListener {
    private ExoPlayer exoPlayer;
    private RendererBuilderRegistry playerFactory;
    /**
     * Playhead state reset at the start of each load and then handed to the content loader;
     * getPlaybackState consults it only for live media.
     */
    private PlayheadTracker renderersProvider;
    /**
     * Null until onRenderersLoaded runs; surface, volume and cue detachment all check it first.
     */
    private TrackRenderers trackRenderers;
    private final ExoSubtitlesViewFactory subtitleViewFactory;
    private ViewGroup container;
    /**
     * Set by setPlayerListener; load errors are reported only when it is non-null.
     */
    private DecoderListener sink;
    /**
     * Handed to the size and bitrate listeners when load runs, so setPlayoutListener must be
     * called before load for those listeners to see it.
     */
    private PlayoutListener playerListener;
    private ExoSubtitlesView subtitlesView;
    private TrackRendererListener rendererListener;

    public ExoPlayerWrapper(ExoPlayer exoPlayer,
                            RendererBuilderRegistry playerFactory,
                            TimeStampProvider timeStampProvider,
                            AutoplayPolicy autoplayPolicy,
                            ExoSubtitlesViewFactory subtitleViewFactory) {
        this.exoPlayer = exoPlayer;
        this.playerFactory = playerFactory;
        this.renderersProvider = new PlayheadTracker(timeStampProvider, autoplayPolicy);
        this.subtitleViewFactory = subtitleViewFactory;
        this.rendererListener = new TrackRendererListener();
    }

    @Override
    public void setSurface(Surface surface) {
        // Needs trackRenderers to be set, which happens only after onRenderersLoaded; before that
        // the surface is dropped, not kept for later. clearSurface also arrives here, with a null
        // surface.
        if (trackRenderers == null) return;
        trackRenderers.sendMessageToVideoTrackRenderer(surface, exoPlayer);
        trackRenderers.applySurfaceRefreshPatch(exoPlayer);
    }

    @Override
    public void setVolume(float volume) {
        if (trackRenderers == null) return;
        // Volume is sent as a message to the audio renderer, so it depends on the renderers from
        // the loader callback.
        TrackRenderer audioTrackRenderer = trackRenderers.getAudioRenderer();
        exoPlayer.sendMessage(audioTrackRenderer, 1, volume);
    }

    @Override
    public void cancelPreparation() {
        // Only stops later preparation and detaches cues; it neither stops nor releases the
        // ExoPlayer.
        rendererListener.disableInitialPrepare();
    }

    @Override
    public void removeSubtitles() {
        if (container != null)
            container.removeAllViews();
        subtitlesView = null;
        container = null;
    }

    @Override
    public void load(ContentUrl source) {
        // The reset happens even when no builder is found below.
        renderersProvider.reset();
        ContentLoader trackRendererBuilder = playerFactory.findRendererBuilder(source);
        if (trackRendererBuilder == null) {
            // A missing builder takes the same path as a loader failure and reaches sink as a
            // PlayerErrorEvent.
            rendererListener.onLoadError("no track renderer builder");
            return;
        }

        trackRendererBuilder.load(source, rendererListener,
                new VideoSizeChangedListener(playerListener),
                new DecoderBitrateListener(playerListener),
                renderersProvider);
    }

    @Override
    public DecoderFormat getPlaybackState() {
        DecoderFormat playbackState;

        // Live media asks the tracker to map the current position. Anything else, including the
        // time before renderers load, gets a zero start, the current position, ExoPlayer's
        // duration and a false final flag.
        if (trackRenderers != null && trackRenderers.mediaType() == MediaMetadata.MediaKind.LIVE) {
            playbackState = renderersProvider.getPlayhead(MediaPosition.fromMillis(exoPlayer.getCurrentPosition()));
        } else {
            MediaTime duration = MediaTime.fromMillis(exoPlayer.getDuration());
            playbackState = new DecoderFormat(MediaTime.fromMillis(0L), MediaPosition.fromMillis(exoPlayer.getCurrentPosition()), duration, false);
        }

        return playbackState;
    }

    @Override
    public void setPlayerListener(DecoderListener listener) {
        this.sink = listener;
        // Each call replaces sink but adds another state listener to ExoPlayer, so calling it
        // twice leaves both state listeners attached.
        exoPlayer.addListener(new ExoPlayerStateListener(listener));
    }

    @Override
    public void clearSurface() {
        setSurface(null);
    }

    @Override
    public BooleanResult getCapabilities() {
        return new CapabilityChecker(trackRenderers).check();
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (subtitlesView != null) {
            subtitlesView.setCues(cues);
        }
    }

    @Override
    public void attachView(ViewGroup container) {
        this.container = container;

        // A null container only clears the stored one; the existing subtitles view stays and keeps
        // receiving cues.
        if (container != null) {
            subtitlesView = subtitleViewFactory.createView(container.getContext());
            // Clears the container first, so it holds only the new subtitles view.
            this.container.removeAllViews();
            this.container.addView(subtitlesView);
        }
    }

    @Override
    public void setPlayoutListener(PlayoutListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void release() {
        exoPlayer.release();

        // Detaching the cue listener needs renderers to have loaded; if they never did, there is
        // nothing to detach.
        if (trackRenderers != null) {
            ExoCuesSource subtitleSource = trackRenderers.getExoSubtitlesSource();
            if (subtitleSource != null) {
                subtitleSource.removeCuesListener(this);
            }
        }
    }

    @Override
    public void seekTo(long seekPositionMs) {
        exoPlayer.seekTo(seekPositionMs);
    }

    @Override
    public void stop() {
        exoPlayer.stop();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        PlayerHelper.setPlaybackRate(this, speed);
    }

    @Override
    public void addExtension(PlayerExtension extension) {
        PlayerHelper.addExtension(this, extension);
    }

    /**
     * Load callback that also carries the preparation flag; cancelPreparation reaches it through
     * disableInitialPrepare.
     */
    class TrackRendererListener implements ContentLoader.LoadCallback {
        private boolean initialPrepare = true;

        @Override
        public void onRenderersLoaded(TrackRenderers renderers) {
            // Stored even when preparation is cancelled, so surface and volume calls still reach
            // the renderers.
            trackRenderers = renderers;

            ExoCuesSource cuesSource = renderers.getExoSubtitlesSource();
            if (cuesSource != null) {
                // Added before the prepare check, so a cancel that came before the renderers
                // arrived still leaves this listener attached.
                cuesSource.addCuesListener(ExoPlayerWrapper.this);
            }

            if (initialPrepare) {
                trackRenderers.prepare(exoPlayer);
            }
        }

        @Override
        public void onLoadError(String errorMessage) {
            if (sink != null) {
                sink.onDecoderError(new PlayerErrorEvent(errorMessage));
            }
        }

        public void disableInitialPrepare() {
            initialPrepare = false;
            // If renderers have not loaded yet, there is nothing to detach here.
            if (trackRenderers != null) {
                ExoCuesSource subtitleSource = trackRenderers.getExoSubtitlesSource();
                if (subtitleSource != null) {
                    subtitleSource.removeCuesListener(ExoPlayerWrapper.this);
                }
            }
        }
    }
}

/*
 * Drives the window scene from player events. Loading start and finish toggle the indicator,
 * encoding metadata sets the aspect ratio, and subtitles shown or hidden toggle the holder. The
 * constructor fixes the scale mode, connects the surface lifecycle to the player controls, and
 * then registers itself through attached(). detached() removes the three player listeners. The
 * surface listener is set once and is not touched by detach.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import android.view.Surface;

import uk.co.quarator.smpan.LoadingListener;
import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.playercontroller.PlayerControls;
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata;
import uk.co.quarator.smpan.plugin.Attachable;

/**
 * The window's video: its surface and subtitles go on top of the player's while the surface
 * exists, the video keeps its aspect ratio and fits the window, subtitles show while they are on,
 * and a loading indicator shows while the player loads.
 */
public final class PlayoutWindowPresenter implements Attachable, LoadingListener, MediaPlayer2.MediaEncodingListener,
        MediaPlayer2.SubtitlesStatusListener {
    private final PlayoutWindowScene scene;
    private final MediaPlayer2 player;

    public PlayoutWindowPresenter(final PlayoutWindowScene scene, MediaPlayer mediaPlayer, MediaPlayer2 player,
                                  final PlayerControls playerControls) {
        this.scene = scene;
        this.player = player;
        scene.setScaleType(PlaybackMode.PLAYBACK_MODE_CENTER_FIT);
        scene.setSurfaceStateListener(new PlayoutWindowView.SurfaceStateListener() {
            @Override
            public void surfaceCreated(Surface s) {
                // The surface is pushed before the subtitles holder. Both are pushed on each
                // creation, so a recreated surface is handed over again.
                playerControls.pushSurface(s);
                playerControls.pushSubtitles(scene.subtitlesHolder());
            }

            @Override
            public void surfaceDestroyed(Surface s) {
                playerControls.removeSurface(s);
                // Removes the holder the scene returns, which in PlayoutWindow is always the
                // surface's one holder, the same one that was pushed.
                playerControls.removeSubtitles(scene.subtitlesHolder());
            }
        });
        attached();
    }

    @Override
    public void started() {
        scene.showLoading();
    }

    @Override
    public void finished() {
        scene.hideLoading();
    }

    @Override
    public void onMediaEncoding(VideoMediaEncodingMetadata metadata) {
        scene.setAspectRatio(metadata.aspectRatio());
    }

    /**
     * Availability alone changes nothing here; only shown and hidden reach the holder.
     */
    @Override
    public void subtitlesAvailable() {
    }

    @Override
    public void subtitlesUnavailable() {
    }

    @Override
    public void subtitlesShown() {
        scene.subtitlesHolder().show();
    }

    @Override
    public void subtitlesHidden() {
        scene.subtitlesHolder().hide();
    }

    @Override
    public void attached() {
        player.addLoadingListener(this);
        player.addMediaEncodingListener(this);
        player.addSubtitlesStatusListener(this);
    }

    @Override
    public void detached() {
        player.removeLoadingListener(this);
        player.removeMediaEncodingListener(this);
        player.removeSubtitleStatusListener(this);
    }
}

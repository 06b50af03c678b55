/*
 * Wires the transport bar view to the player. Button callbacks call play, pause and stop on
 * mediaPlayer, while events from player switch the play/pause button and feed the seek bar and
 * time texts. The latest MediaProgress is kept so the accessibility scroll actions can step from
 * the last reported position. The four player listeners are registered at construction through
 * attached(), and detached() removes the same four.
 */
package uk.co.quarator.smpan.ui.transportcontrols;

import java.util.TimeZone;

import uk.co.quarator.smpan.EndedListener;
import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PausedListener;
import uk.co.quarator.smpan.PlaybackSettings;
import uk.co.quarator.smpan.PlayingListener;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.plugin.listener.PlayerListener;
import uk.co.quarator.smpan.presenter.ActionCallback;
import uk.co.quarator.smpan.settings.WindowSettings;
import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController;
import uk.co.quarator.smpan.util.TimeDisplay;

/**
 * The transport bar: play, pause and stop go to the player, the button shown follows whether it
 * plays, the seek bar and times follow its progress, and a finished scrub seeks. The player offers
 * no full-screen navigation or volume control, so those buttons are hidden.
 */
public final class TransportControlsPresenter implements Attachable, PlayingListener, PausedListener, EndedListener,
        MediaPlayer2.ProgressListener, ScrubEventListener {
    /**
     * Shown while playing. The button then pauses, so its description says Pause while the
     * announcement reports Playing; NOT_PLAYING is the mirror of this.
     */
    private static final AccessibilityViewModel PLAYING = new AccessibilityViewModel("Pause", "pause", "Playing");
    private static final AccessibilityViewModel NOT_PLAYING = new AccessibilityViewModel("Play", "play", "Paused");
    /**
     * An accessibility scroll moves a twentieth of the programme, as Android's own seek bar does.
     */
    private static final int SCROLL_STEPS = 20;

    private final TransportControlsView view;
    private final MediaPlayer mediaPlayer;
    private final MediaPlayer2 player;
    /**
     * Starts at zero, so a scroll action before the first progress event gets a step of 0 / 20 = 0
     * and seeks to position 0.
     */
    private MediaProgress mediaProgress = MediaProgress.zero();

    public TransportControlsPresenter(TransportControlsView view, final MediaPlayer mediaPlayer, MediaPlayer2 player,
                                      WindowSettings windowSettings, PlaybackSettings playbackSettings,
                                      FullScreenNavigationController fullScreenNavigationController,
                                      PlayerListener playerListener, TimeZone timeZone) {
        this.view = view;
        this.mediaPlayer = mediaPlayer;
        this.player = player;
        // These three controls are hidden here, and no method of this presenter shows them again.
        view.hideEnterFullScreen();
        view.hideExitFullScreen();
        view.hideVolumeButton();
        // Play is shown before any player event, so the bar starts in the not-playing state.
        view.showPlayButtonWithAccessibilityInfo(NOT_PLAYING);
        view.addPlayButtonListener(new ActionCallback() {
            @Override
            public void invoke() {
                mediaPlayer.play();
            }
        });
        view.addPauseButtonListener(new ActionCallback() {
            @Override
            public void invoke() {
                mediaPlayer.pause();
            }
        });
        view.addStopButtonListener(new ActionCallback() {
            @Override
            public void invoke() {
                mediaPlayer.stop();
            }
        });
        view.addScrubEventListener(this);
        // Subscribes to the player now rather than waiting for an attach.
        attached();
    }

    @Override
    public void playing() {
        view.showPauseButtonWithAccessibilityInfo(PLAYING);
    }

    @Override
    public void notPlaying() {
    }

    @Override
    public void paused() {
        view.showPlayButtonWithAccessibilityInfo(NOT_PLAYING);
    }

    /**
     * An ended programme shows Play with the same accessibility text as a pause.
     */
    @Override
    public void ended() {
        view.showPlayButtonWithAccessibilityInfo(NOT_PLAYING);
    }

    @Override
    public void progress(MediaProgress mediaProgress) {
        this.mediaProgress = mediaProgress;
        // Both values go to the long overload of TimeDisplay.of as milliseconds; for example
        // 245000 gives 245 s, shown as 4:05.
        long position = mediaProgress.getPositionInMilliseconds();
        long duration = mediaProgress.getDuration();
        // Every progress event shows the seek bar; this presenter has no call that hides it.
        view.showSeekBar();
        view.showProgress(new PlaybackProgress(position, duration));
        view.showOnDemandProgress(TimeDisplay.of(position).toDisplayString(), TimeDisplay.of(duration).toDisplayString());
    }

    @Override
    public void onScrubStarted(int progress) {
        // The label follows the thumb from the first touch, and the seek bar value is read as
        // milliseconds.
        view.setSeekBarLabelText(TimeDisplay.of(progress).toDisplayString());
        view.showSeekProgressLabel();
    }

    @Override
    public void onScrubProgressChanged(int progress) {
        view.setSeekBarLabelText(TimeDisplay.of(progress).toDisplayString());
    }

    @Override
    public void onScrubStopped(long progress, int max) {
        // The player seeks only here, once the scrub stops; the started and changed callbacks only
        // move the label.
        mediaPlayer.seekTo(MediaPosition.ofMillis(progress));
    }

    @Override
    public void onScrubEnded() {
        view.hideSeekProgressLabel();
    }

    @Override
    public void onScrubForward() {
        // Steps forward a twentieth of the duration. For example, with a duration of 600000 and a
        // position of 590000 the step is 30000, giving 620000, which scrollBy clamps to 600000.
        scrollBy(mediaProgress.getDuration() / SCROLL_STEPS);
    }

    @Override
    public void onScrubBackward() {
        // Negating before dividing gives the same step backward. At position 10000 of 600000 the
        // target is 10000 - 30000 = -20000, which is clamped to 0.
        scrollBy(-mediaProgress.getDuration() / SCROLL_STEPS);
    }

    /**
     * Adds the step to the position stored by the last progress() call, then clamps the target
     * into 0..duration before seeking.
     */
    private void scrollBy(long millis) {
        long position = mediaProgress.getPositionInMilliseconds() + millis;
        mediaPlayer.seekTo(MediaPosition.ofMillis(Math.max(0L, Math.min(position, mediaProgress.getDuration()))));
    }

    @Override
    public void attached() {
        player.addPlayingListener(this);
        player.addPausedListener(this);
        player.addEndedListener(this);
        player.addProgressListener(this);
    }

    @Override
    public void detached() {
        player.removePlayingListener(this);
        player.removePausedListener(this);
        player.removeEndedListener(this);
        player.removeProgressListener(this);
    }
}

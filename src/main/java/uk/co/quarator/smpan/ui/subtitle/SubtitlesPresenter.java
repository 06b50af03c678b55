/*
 * Wires the toggle view to the player. The view's on and off actions call the player's subtitlesOn
 * and subtitlesOff, and the player's subtitle status reports decide what the view shows. The
 * constructor hides the button, sets both actions once, then registers the status listener through
 * attached(). detached() removes only that listener, so the view's actions still reach the player.
 */
package uk.co.quarator.smpan.ui.subtitle;

import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.presenter.ActionCallback;

/**
 * The subtitles toggle shows while the media has subtitles, offers the opposite of their current
 * state and turns them on or off on the player.
 */
public final class SubtitlesPresenter implements Attachable {
    private final MediaPlayer2 player;
    private final MediaPlayer2.SubtitlesStatusListener subtitlesStatusListener;

    public SubtitlesPresenter(final MediaPlayer mediaPlayer, MediaPlayer2 player, final SubtitlesButtonView view) {
        this.player = player;
        // Hidden until the player reports that subtitles are available.
        view.hideSubtitlesButton();
        view.setTurnOnSubtitlesListener(new ActionCallback() {
            @Override
            public void invoke() {
                mediaPlayer.subtitlesOn();
            }
        });
        view.setTurnOffSubtitlesListener(new ActionCallback() {
            @Override
            public void invoke() {
                mediaPlayer.subtitlesOff();
            }
        });
        subtitlesStatusListener = new MediaPlayer2.SubtitlesStatusListener() {
            @Override
            public void subtitlesAvailable() {
                view.showSubtitlesButton();
            }

            @Override
            public void subtitlesUnavailable() {
                view.hideSubtitlesButton();
            }

            @Override
            public void subtitlesShown() {
                // Shown subtitles offer the off button, and hidden subtitles offer the on button.
                view.showTurnSubtitlesOffButton();
            }

            @Override
            public void subtitlesHidden() {
                view.showTurnSubtitlesOnButton();
            }
        };
        attached();
    }

    @Override
    public void attached() {
        player.addSubtitlesStatusListener(subtitlesStatusListener);
    }

    @Override
    public void detached() {
        player.removeSubtitleStatusListener(subtitlesStatusListener);
    }
}

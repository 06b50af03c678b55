/*
 * Shows the holding image as soon as it is built, hides it when the player reports playing and
 * shows it again on stopping. notPlaying leaves it as it is. The constructor registers for both
 * events itself, and detached() removes them.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PlayingListener;
import uk.co.quarator.smpan.StoppingListener;
import uk.co.quarator.smpan.plugin.Attachable;

/**
 * The holding image covers the window until the video plays, and again once the player stops.
 */
public final class HoldingImageController implements Attachable, PlayingListener, StoppingListener {
    private final MediaPlayer2 player;
    private final HoldingImageScene holdingImageScene;

    public HoldingImageController(MediaPlayer2 player, HoldingImageScene holdingImageScene) {
        this.player = player;
        this.holdingImageScene = holdingImageScene;
        // Shown before listening, so the window is covered until the first playing report.
        holdingImageScene.showHoldingImage();
        attached();
    }

    @Override
    public void playing() {
        holdingImageScene.hideHoldingImage();
    }

    @Override
    public void notPlaying() {
    }

    @Override
    public void stopping() {
        holdingImageScene.showHoldingImage();
    }

    @Override
    public void attached() {
        player.addPlayingListener(this);
        player.addStoppingListener(this);
    }

    @Override
    public void detached() {
        player.removePlayingListener(this);
        player.removeStoppingListener(this);
    }
}

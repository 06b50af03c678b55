/*
 * Switches automatic screen lock according to playback state: playing and started turn it off,
 * while notPlaying and finished turn it back on. The constructor enables the lock and registers
 * this instance for playing and loading events. attached and detached add and remove this same
 * instance.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import uk.co.quarator.smpan.LoadingListener;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PlayingListener;
import uk.co.quarator.smpan.plugin.Attachable;

public final class ScreenLockController implements PlayingListener, Attachable, LoadingListener{
    private final MediaPlayer2 player;
    private final ScreenLock screenLock;

    public ScreenLockController(MediaPlayer2 player, ScreenLock screenLock) {
        this.player = player;
        this.screenLock = screenLock;
        // Enabled at construction, so automatic lock stays on until a playing or started event
        // arrives.
        screenLock.enableAutomaticScreenLock();
        player.addPlayingListener(this);
        player.addLoadingListener(this);
    }

    @Override
    public void notPlaying() {
        screenLock.enableAutomaticScreenLock();
    }

    @Override
    public void attached() {
        player.addPlayingListener(this);
        player.addLoadingListener(this);
    }

    @Override
    public void finished() {
        screenLock.enableAutomaticScreenLock();
    }

    @Override
    public void playing() {
        screenLock.disableAutomaticScreenLock();
    }

    @Override
    public void started() {
        screenLock.disableAutomaticScreenLock();
    }

    @Override
    public void detached() {
        player.removePlayingListener(this);
        player.removeLoadingListener(this);
    }
}

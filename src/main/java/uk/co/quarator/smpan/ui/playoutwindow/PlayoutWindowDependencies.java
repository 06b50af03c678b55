/*
 * Holds the player objects, window, container provider and chrome objects that a PluginFactory
 * receives when it initialises a plugin, and exposes them through getters. Every field is final
 * and set once in the constructor, and the class has no behaviour of its own.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PlayerWindow;
import uk.co.quarator.smpan.ui.systemui.AutohideChromeScene;
import uk.co.quarator.smpan.ui.systemui.ObservableChrome;

public class PlayoutWindowDependencies {
    private final MediaPlayer mediaPlayer;
    private final MediaPlayer2 playerController;
    private final PlayerWindow playbackSettings;

    /**
     * The observable chrome source, kept separate from systemUiPresenter, which is the auto-hide
     * chrome scene.
     */
    private final ObservableChrome systemUiSource;

    private final PluginAttacher.WindowChangeListener windowChangeListener;
    /**
     * Gives plugins access to the window's top ViewGroup through top().
     */
    private final PluginAttacher.TopContainerProvider topContainer;
    private final AutohideChromeScene systemUiPresenter;

    public PlayoutWindowDependencies(MediaPlayer mediaPlayer,
                                     MediaPlayer2 playerController,
                                     PlayerWindow playbackSettings,
                                     PluginAttacher.WindowChangeListener windowChangeListener,
                                     PluginAttacher.TopContainerProvider topContainer,
                                     AutohideChromeScene systemUiPresenter,
                                     ObservableChrome systemUiSource) {
        this.mediaPlayer = mediaPlayer;
        this.playerController = playerController;
        this.playbackSettings = playbackSettings;

        this.windowChangeListener = windowChangeListener;
        this.topContainer = topContainer;
        this.systemUiPresenter = systemUiPresenter;
        this.systemUiSource = systemUiSource;
    }

    public AutohideChromeScene getSystemUiPresenter() {
        return systemUiPresenter;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaPlayer2 getPlayerController() {
        return playerController;
    }

    public PlayerWindow getPlaybackSettings() {
        return playbackSettings;
    }

    public ObservableChrome getSystemUiSource() {
        return systemUiSource;
    }

    public PluginAttacher.TopContainerProvider getTopContainer() {
        return topContainer;
    }
}

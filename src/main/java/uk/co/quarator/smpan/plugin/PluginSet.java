package uk.co.quarator.smpan.plugin;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PlayerWindow;
import uk.co.quarator.smpan.ui.playoutwindow.PlayoutWindowDependencies;
import uk.co.quarator.smpan.ui.playoutwindow.PluginAttacher;
import uk.co.quarator.smpan.ui.systemui.AutohideChromeScene;
import uk.co.quarator.smpan.ui.systemui.ObservableChrome;

/**
 * The plugins of a playout window, built from the player's parts and the window's own.
 */
public final class PluginSet {
    private final MediaPlayer mediaPlayer;
    private final MediaPlayer2 playerController;
    private final PlayerWindow playerWindow;
    private final List<PluginAttacher.PluginFactory> pluginFactories = new ArrayList<>();

    public PluginSet(MediaPlayer mediaPlayer, MediaPlayer2 playerController, PlayerWindow playerWindow) {
        this.mediaPlayer = mediaPlayer;
        this.playerController = playerController;
        this.playerWindow = playerWindow;
    }

    public void add(PluginAttacher.PluginFactory pluginFactory) {
        pluginFactories.add(pluginFactory);
    }

    /**
     * A set with the same factories; what is added to it leaves this one as it is.
     */
    @Override
    public PluginSet clone() {
        PluginSet copy = new PluginSet(mediaPlayer, playerController, playerWindow);
        copy.pluginFactories.addAll(pluginFactories);
        return copy;
    }

    /**
     * Each plugin is built and attached now, as the window's presenters start listening when they
     * are built; the returned Attachable detaches them all with the window and attaches them again
     * with it.
     */
    public Attachable build(PluginAttacher.WindowChangeListener windowChangeListener,
                            PluginAttacher.TopContainerProvider topContainer,
                            AutohideChromeScene systemUiPresenter,
                            ObservableChrome systemUiSource) {
        PlayoutWindowDependencies dependencies = new PlayoutWindowDependencies(mediaPlayer, playerController, playerWindow,
                windowChangeListener, topContainer, systemUiPresenter, systemUiSource);
        final List<PluginAttacher.Plugin> plugins = new ArrayList<>();
        for (PluginAttacher.PluginFactory pluginFactory : pluginFactories) {
            PluginAttacher.Plugin plugin = pluginFactory.initialisePlugin(dependencies);
            plugin.attachPlugin();
            plugins.add(plugin);
        }
        return new Attachable() {
            @Override
            public void attached() {
                for (PluginAttacher.Plugin plugin : plugins) {
                    plugin.attachPlugin();
                }
            }

            @Override
            public void detached() {
                for (PluginAttacher.Plugin plugin : plugins) {
                    plugin.detachPlugin();
                }
            }
        };
    }
}

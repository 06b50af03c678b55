/*
 * Builds a playout window inside a given parent view and wires up its presenters and plugins. The
 * constructor only stores the player objects, the settings and two strategy objects; all the work
 * happens in attachPlugins. That method asks the RootViewCreator for a scene inside the parent and
 * extends a clone of the stored plugin set with the caller's factories. It then passes the scene
 * and every stored dependency to the PresenterCreator. The type parameter links the two
 * strategies, so the scene one creates is the type the other consumes.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import android.view.ViewGroup;

import java.util.Collection;

import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PlaybackSettings;
import uk.co.quarator.smpan.playercontroller.PlayerControls;
import uk.co.quarator.smpan.settings.WindowSettings;
import uk.co.quarator.smpan.ui.accessibility.AccessibilityDependencies;
import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController;
import uk.co.quarator.smpan.ui.medialayer.MediaLayer;
import uk.co.quarator.smpan.ui.placeholder.PlaceholderHandler;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.plugin.PluginSet;
import uk.co.quarator.smpan.plugin.listener.PlayerListener;

public final class PlayoutWindowFactory<T> implements PluginAttacher {
    /**
     * Creates the window's scene of type T inside the given parent. PlayoutWindowAssembler
     * consumes PlayoutWindowScene as T.
     */
    public interface RootViewCreator<T>{
        T createRootView(ViewGroup parent);
    }
    /**
     * Builds the presenters for a scene from the player objects and settings. attachPlugins calls
     * it once per window and does not use the returned collection.
     */
    public interface PresenterCreator<T>{
        Collection<Attachable> createPresenters(T scene,
                                                MediaPlayer mediaPlayer,
                                                MediaPlayer2 mediaPlayer2,
                                                PlaybackSettings playbackSettings,
                                                PlayerControls playerControls,
                                                PluginSet pluginSet,
                                                FullScreenNavigationController fullScreenNavigationController,
                                                PlaceholderHandler placeholderHandler,
                                                PlayerListener pluginInitialiser,
                                                WindowSettings windowSettings,
                                                AccessibilityDependencies accessibilityDependencies,
                                                MediaLayer mediaLayer
                                                );
    }

    private final MediaPlayer mediaPlayer;
    private MediaPlayer2 playerController;
    private final PlayerControls playerControls;
    private PluginSet pluginSet;
    /**
     * Holds the PlaybackSettings that createPresenters receives as its playbackSettings argument.
     */
    private PlaybackSettings errorMessageScene;
    private final PresenterCreator<T> presenterCreator;
    private final RootViewCreator<T> rootViewCreator;
    private FullScreenNavigationController fullscreenHandler;
    private PlaceholderHandler placeholderHandler;
    private PlayerListener pluginInitialiser;
    private final WindowSettings windowSettings;
    private final AccessibilityDependencies accessibilityDependencies;
    private MediaLayer mediaLayer;

    public PlayoutWindowFactory(RootViewCreator<T> rootViewCreator,
                                MediaPlayer mediaPlayer,
                                MediaPlayer2 playerController,
                                PlayerControls playerControls,
                                PluginSet pluginSet,
                                PlaybackSettings errorMessageScene,
                                PresenterCreator<T> presenterCreator,
                                FullScreenNavigationController fullscreenHandler,
                                PlaceholderHandler placeholderHandler,
                                PlayerListener pluginInitialiser,
                                WindowSettings windowSettings,
                                AccessibilityDependencies accessibilityDependencies,
                                MediaLayer mediaLayer) {
        this.mediaPlayer = mediaPlayer;
        this.playerController = playerController;
        this.playerControls = playerControls;
        this.pluginSet = pluginSet;
        this.errorMessageScene = errorMessageScene;
        this.presenterCreator = presenterCreator;
        this.rootViewCreator = rootViewCreator;
        this.fullscreenHandler = fullscreenHandler;
        this.placeholderHandler = placeholderHandler;
        this.pluginInitialiser = pluginInitialiser;
        this.windowSettings = windowSettings;
        this.accessibilityDependencies = accessibilityDependencies;
        this.mediaLayer = mediaLayer;
    }

    @Override
    public final void attachPlugins(ViewGroup rootView, PluginFactory... pluginFactories) {

        // The scene is created first because the presenters and plugin set built below all take
        // it.
        T scene = rootViewCreator.createRootView(rootView);
        // Factories are added to the set returned by clone, not to the stored pluginSet field. An
        // empty factory list leaves that set as returned, and a null array would throw
        // NullPointerException in the for-each loop.
        PluginSet initialisedPlugins = pluginSet.clone();
        for (PluginFactory pluginFactory:pluginFactories){
            initialisedPlugins.add(pluginFactory);
        }


        // The stored PlaybackSettings goes in fourth position, after the two players and before
        // playerControls, to match the PresenterCreator parameter order.
        presenterCreator.createPresenters(scene, mediaPlayer, playerController,
                errorMessageScene, playerControls, initialisedPlugins,
                fullscreenHandler, placeholderHandler, pluginInitialiser, windowSettings,
                accessibilityDependencies, mediaLayer);
    }
}

/*
 * Builds every presenter and controller for one playout window from a scene and the shared player
 * objects, then registers each one with that scene as an attachment-state listener. The scene
 * object fills several roles at once: it is passed in as the window view, screen lock, chrome
 * source and accessibility scene. Its sub-scene accessors supply the transport controls, top bar,
 * subtitles, error message and holding image views. The chrome presenter must be built before the
 * presenters that take it as their auto-hide chrome scene.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import java.util.Collection;
import java.util.TimeZone;

import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.PlaybackSettings;
import uk.co.quarator.smpan.livetolerance.DelayedExecutor;
import uk.co.quarator.smpan.playercontroller.PlayerControls;
import uk.co.quarator.smpan.settings.WindowSettings;
import uk.co.quarator.smpan.ui.accessibility.AccessibilityDependencies;
import uk.co.quarator.smpan.ui.accessibility.AccessibilityPresenter;
import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController;
import uk.co.quarator.smpan.ui.medialayer.MediaLayer;
import uk.co.quarator.smpan.ui.placeholder.PlaceholderHandler;
import uk.co.quarator.smpan.ui.subtitle.SubtitlesPresenter;
import uk.co.quarator.smpan.ui.systemui.HideDelayProvider;
import uk.co.quarator.smpan.ui.systemui.SMPChromePresenter;
import uk.co.quarator.smpan.ui.topbar.TopBarPresenter;
import uk.co.quarator.smpan.ui.transportcontrols.TransportControlsPresenter;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.plugin.PluginSet;
import uk.co.quarator.smpan.plugin.listener.PlayerListener;

public class PlayoutWindowAssembler implements PlayoutWindowFactory.PresenterCreator<PlayoutWindowScene> {

    /**
     * Handed unchanged to SMPChromePresenter.
     */
    private final DelayedExecutor chromeSettings;
    private final TimeZone timeZone;
    /**
     * Width and height are used only to build the HideDelayProvider that supplies the chrome hide
     * delay.
     */
    private final int chromeWidth;
    private final int chromeHeight;

    public PlayoutWindowAssembler(DelayedExecutor chromeSettings,
                                  TimeZone timeZone,
                                  int chromeWidth,
                                  int chromeHeight) {
        this.chromeSettings = chromeSettings;
        this.timeZone = timeZone;
        this.chromeWidth = chromeWidth;
        this.chromeHeight = chromeHeight;
    }

    @Override
    public Collection<Attachable> createPresenters(PlayoutWindowScene scene,
                                                   MediaPlayer mediaPlayer,
                                                   MediaPlayer2 playerController,
                                                   PlaybackSettings playbackSettings,
                                                   PlayerControls playerControls,
                                                   PluginSet pluginSet,
                                                   FullScreenNavigationController fullScreenNavigationController,
                                                   PlaceholderHandler placeholderHandler,
                                                   PlayerListener pluginInitialiser,
                                                   WindowSettings windowSettings,
                                                   AccessibilityDependencies accessibilityDependencies,
                                                   MediaLayer mediaLayer) {
        TransportControlsPresenter transportControlsPresenter = new TransportControlsPresenter(scene.transportControlsScene(),
                mediaPlayer,
                playerController,
                windowSettings,
                playbackSettings,
                fullScreenNavigationController,
                pluginInitialiser,
                timeZone);

        TopBarPresenter topBarPresenter = new TopBarPresenter(playerController, scene.topbarScene(), pluginInitialiser);
        SubtitlesPresenter subtitlesPresenter = new SubtitlesPresenter(mediaPlayer, playerController, scene.subtitlesControlScene());
        PlayoutWindowPresenter playoutWindowPresenter = new PlayoutWindowPresenter(scene, mediaPlayer, playerController, playerControls);

        // getHideDelay is called once here, so the chrome presenter receives that single result
        // fixed at assembly time rather than the provider itself.
        HideDelayProvider hideDelayProvider = new HideDelayProvider(fullScreenNavigationController, chromeWidth, chromeHeight);
        SMPChromePresenter smpChromePresenter = new SMPChromePresenter(scene.smpChromeScene(),
                scene, scene, scene.subtitleSpacerScene(),
                chromeSettings, hideDelayProvider.getHideDelay(), fullScreenNavigationController);

        // The chrome presenter is passed where an AutohideChromeScene is expected, so errors hide
        // the chrome through it. The scene itself serves as the PlayoutWindowView that loses and
        // regains interaction.
        ErrorAndMetadataPresenter errorAndMetadataPresenter = new ErrorAndMetadataPresenter(mediaPlayer,
                playerController, scene.errorMessageScene(), placeholderHandler, smpChromePresenter, scene, scene.holdingImageScene());
        AccessibilityPresenter accessibilityPresenter = new AccessibilityPresenter(mediaPlayer, playerController, accessibilityDependencies, smpChromePresenter,
                scene, scene.transportControlsScene());
        ScreenLockController screenLockController = new ScreenLockController(playerController, scene);
        HoldingImageController holdingImageController = new HoldingImageController(playerController, scene.holdingImageScene());

        // The plugin set builds one Attachable from the scene and the chrome presenter, and it is
        // registered below like the other presenters.
        Attachable pluginSetDecorator = pluginSet.build(
                scene, scene, smpChromePresenter, scene);

        // Each presenter is handed to the scene as an Attachable so the scene can call attached
        // and detached on it. A presenter left out of this list would only have the listeners its
        // constructor added.
        scene.addWindowAttachmentStateListeners(holdingImageController);
        scene.addWindowAttachmentStateListeners(topBarPresenter);
        scene.addWindowAttachmentStateListeners(transportControlsPresenter);
        scene.addWindowAttachmentStateListeners(subtitlesPresenter);
        scene.addWindowAttachmentStateListeners(playoutWindowPresenter);
        scene.addWindowAttachmentStateListeners(smpChromePresenter);
        scene.addWindowAttachmentStateListeners(accessibilityPresenter);
        scene.addWindowAttachmentStateListeners(pluginSetDecorator);
        scene.addWindowAttachmentStateListeners(screenLockController);
        scene.addWindowAttachmentStateListeners(errorAndMetadataPresenter);

        return null;
    }
}

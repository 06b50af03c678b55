/*
 * Gathers every view role a playout window plays into one interface. A single scene object can
 * therefore be handed to presenters as the window view, screen lock, chrome source, container
 * provider and accessibility scene, and can also supply each sub-scene.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import uk.co.quarator.smpan.ui.accessibility.AccessibilityScene;
import uk.co.quarator.smpan.ui.subtitle.SubtitleSpacerScene;
import uk.co.quarator.smpan.ui.subtitle.SubtitlesButtonView;
import uk.co.quarator.smpan.ui.systemui.ChromeScene;
import uk.co.quarator.smpan.ui.systemui.ObservableChrome;
import uk.co.quarator.smpan.ui.topbar.TopBarView;
import uk.co.quarator.smpan.ui.transportcontrols.TransportControlsView;

/**
 * The set of things that the PlayoutWindowPresenter needs to interact with
 */
public interface PlayoutWindowScene extends PlayoutWindowView, ScreenLock, ObservableChrome, PluginAttacher.WindowChangeListener, PluginAttacher.TopContainerProvider, AccessibilityScene{

    SubtitlesButtonView subtitlesControlScene();

    TransportControlsView transportControlsScene();

    ErrorMessageScene errorMessageScene();

    TopBarView topbarScene();

    SubtitleSpacerScene subtitleSpacerScene();

    ChromeScene smpChromeScene();

    HoldingImageScene holdingImageScene();

}

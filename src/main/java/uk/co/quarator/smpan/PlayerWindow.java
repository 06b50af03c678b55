/*
 * Supplies a media layer, a plugin attacher for the playout window and a full-screen navigation
 * controller.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController;
import uk.co.quarator.smpan.ui.medialayer.MediaLayer;
import uk.co.quarator.smpan.ui.playoutwindow.PluginAttacher;

public interface PlayerWindow {
    MediaLayer createMediaLayer();

    PluginAttacher playoutWindow();

    FullScreenNavigationController fullScreenNavigationController();

}

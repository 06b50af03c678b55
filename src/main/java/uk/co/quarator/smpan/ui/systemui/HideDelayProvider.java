package uk.co.quarator.smpan.ui.systemui;

import uk.co.quarator.smpan.livetolerance.HideDelay;
import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController;

/**
 * How long the chrome stays after the last touch. The delay is the same for every window.
 */
public final class HideDelayProvider {
    private static final long HIDE_DELAY_MS = 3000L;

    public HideDelayProvider(FullScreenNavigationController fullScreenNavigationController, int chromeWidth, int chromeHeight) {
    }

    public HideDelay getHideDelay() {
        return HideDelay.of(HIDE_DELAY_MS);
    }
}

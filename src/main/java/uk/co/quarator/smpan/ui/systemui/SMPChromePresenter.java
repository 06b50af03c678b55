/*
 * Drives the chrome and the subtitle spacer from touches on the playout window. A touch start
 * cancels any queued hide and reveals both, and a touch end queues a hide on the delayed executor
 * after the hide delay. The same hideChrome runnable is passed to every schedule and every cancel,
 * and each schedule follows a cancel of it. The chrome shows when the presenter is built and again
 * on each attach. Detaching only drops the queued hide and leaves the chrome as it is.
 */
package uk.co.quarator.smpan.ui.systemui;

import uk.co.quarator.smpan.livetolerance.DelayedExecutor;
import uk.co.quarator.smpan.livetolerance.HideDelay;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController;
import uk.co.quarator.smpan.ui.playoutwindow.PlayoutWindowView;
import uk.co.quarator.smpan.ui.subtitle.SubtitleSpacerScene;

/**
 * Shows the chrome when the window is touched and hides it again the hide delay after the touch
 * ends, unless autohide is off. Subtitles move clear of the chrome while it shows.
 */
public final class SMPChromePresenter implements AutohideChromeScene, Attachable {
    private final ChromeScene chromeScene;
    private final SubtitleSpacerScene subtitleSpacerScene;
    private final DelayedExecutor delayedExecutor;
    private final HideDelay hideDelay;
    private boolean autohide = true;
    /**
     * Kept as one instance so each cancel call passes the same object that schedule was given.
     */
    private final Runnable hideChrome = new Runnable() {
        @Override
        public void run() {
            hideChrome();
        }
    };

    public SMPChromePresenter(ChromeScene chromeScene, PlayoutWindowView playoutWindowView, ObservableChrome observableChrome,
                              SubtitleSpacerScene subtitleSpacerScene, DelayedExecutor delayedExecutor, HideDelay hideDelay,
                              FullScreenNavigationController fullScreenNavigationController) {
        this.chromeScene = chromeScene;
        this.subtitleSpacerScene = subtitleSpacerScene;
        this.delayedExecutor = delayedExecutor;
        this.hideDelay = hideDelay;
        playoutWindowView.addInteractionListener(new PlayoutWindowView.InteractionListener() {
            @Override
            public void interactionStarted() {
                // Cancel before revealing, so a hide queued at the end of an earlier touch cannot
                // fire during this one.
                delayedExecutor.cancel(hideChrome);
                revealChrome();
            }

            @Override
            public void interactionStopped() {
                scheduleHide();
            }
        });
        // The chrome starts visible, and because autohide starts true a hide is queued right away.
        showChrome();
    }

    public void showChrome() {
        revealChrome();
        scheduleHide();
    }

    private void revealChrome() {
        chromeScene.showChrome();
        subtitleSpacerScene.showSubtitleSpacer();
    }

    @Override
    public void hideChrome() {
        // Hiding directly also drops any queued hide, so it cannot run again later on an already
        // hidden chrome.
        delayedExecutor.cancel(hideChrome);
        chromeScene.hideChrome();
        subtitleSpacerScene.hideSubtitleSpacer();
    }

    /**
     * With autohide off the chrome stays until something hides it.
     */
    public void setAutohide(boolean autohide) {
        this.autohide = autohide;
        scheduleHide();
    }

    /**
     * Cancelling first means a call with autohide off still drops a hide already queued, so
     * setAutohide(false) keeps the chrome up until hideChrome is called.
     */
    private void scheduleHide() {
        delayedExecutor.cancel(hideChrome);
        if (autohide) {
            delayedExecutor.schedule(hideChrome, hideDelay);
        }
    }

    @Override
    public void attached() {
        showChrome();
    }

    @Override
    public void detached() {
        delayedExecutor.cancel(hideChrome);
    }
}

/*
 * Ties the accessibility state to the window's chrome and play/pause control, and feeds the seek
 * bar's description from the latest progress report. The constructor builds one accessibility
 * listener and one progress listener and installs the seek bar description provider once. It then
 * calls attached(), so the presenter is active as soon as it is built. attached() registers both
 * listeners and detached() removes them. The provider stays installed and keeps describing the
 * last progress seen.
 */
package uk.co.quarator.smpan.ui.accessibility;

import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.accessibility.SeekDescriber;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.ui.systemui.SMPChromePresenter;
import uk.co.quarator.smpan.ui.transportcontrols.AccessibilityClickAction;
import uk.co.quarator.smpan.ui.transportcontrols.AccessibilityClickRemover;
import uk.co.quarator.smpan.ui.transportcontrols.TransportControlsView;

/**
 * While accessibility services are on, the chrome stays shown and the play/pause control labels
 * its click action; the seek bar always describes where the player is.
 */
public final class AccessibilityPresenter implements Attachable {
    private final MediaPlayer2 player;
    private final AccessibilityNotifier accessibilityNotifier;
    private final AccessibilityNotifier.Listener accessibilityListener;
    private final MediaPlayer2.ProgressListener progressListener;
    /**
     * Starts at zero so the seek bar can be described before the first progress report arrives.
     */
    private MediaProgress mediaProgress = MediaProgress.zero();

    public AccessibilityPresenter(MediaPlayer mediaPlayer, MediaPlayer2 player, AccessibilityDependencies accessibilityDependencies,
                                  final SMPChromePresenter chromePresenter, final AccessibilityScene accessibilityScene,
                                  TransportControlsView transportControlsView) {
        this.player = player;
        this.accessibilityNotifier = accessibilityDependencies.getAccessibilityNotifier();
        accessibilityListener = new AccessibilityNotifier.Listener() {
            @Override
            public void onEnabled() {
                accessibilityScene.setAccessibilityNodeInfoInitializer(new AccessibilityClickAction());
                // Autohide is turned off before the chrome is shown, so the chrome stays shown
                // while services are on.
                chromePresenter.setAutohide(false);
                chromePresenter.showChrome();
            }

            @Override
            public void onDisabled() {
                accessibilityScene.setAccessibilityNodeInfoInitializer(new AccessibilityClickRemover());
                // Only autohide is restored. The chrome is not hidden here, so it stays until the
                // chrome presenter hides it.
                chromePresenter.setAutohide(true);
            }
        };
        progressListener = new MediaPlayer2.ProgressListener() {
            @Override
            public void progress(MediaProgress progress) {
                // Only stored. The description is built from it when the seek bar asks, not on
                // each report.
                mediaProgress = progress;
            }
        };
        transportControlsView.setSeekBarContentDescriptionProviding(new TransportControlsView.ContentDescriptionProvider() {
            @Override
            public CharSequence getContentDescription() {
                // A new describer is built for each request, so it reads whatever progress was
                // last stored, even after detach.
                return new SeekDescriber(mediaProgress).describe();
            }
        });
        attached();
    }

    @Override
    public void attached() {
        accessibilityNotifier.register(accessibilityListener);
        // Registering alone reports only later changes. Dispatching the current state right after
        // applies the enabled or disabled branch at once, so the scene and autohide match the
        // present state from the start.
        accessibilityNotifier.dispatchCurrentState(accessibilityListener);
        player.addProgressListener(progressListener);
    }

    @Override
    public void detached() {
        accessibilityNotifier.unregister(accessibilityListener);
        player.removeProgressListener(progressListener);
    }
}

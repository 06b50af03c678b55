/*
 * Describes the window view that presenters drive: scaling, aspect ratio, the loading indicator
 * and interaction blocking. It also provides listener hooks for interaction, overlay, surface and
 * attachment events.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import android.view.Surface;

import uk.co.quarator.smpan.ui.subtitle.SubtitlesHolder;
import uk.co.quarator.smpan.ui.transportcontrols.AccessibilityViewModel;
import uk.co.quarator.smpan.plugin.ActionCallback;
import uk.co.quarator.smpan.plugin.Attachable;

public interface PlayoutWindowView {
    void setScaleType(PlaybackMode playbackMode);

    void setAspectRatio(float aspectRatio);

    void addInteractionListener(InteractionListener interactionListener);

    SubtitlesHolder subtitlesHolder();

    interface InteractionListener {
        void interactionStarted();

        void interactionStopped();
    }

    void setAccessibilityViewModel(AccessibilityViewModel accessibilityViewModel);

    /**
     * ErrorAndMetadataPresenter calls preventInteraction when an error is shown and
     * allowInteraction when the error is dismissed.
     */
    void allowInteraction();

    void preventInteraction();

    void addShowOverlayListener(ActionCallback actionCallback);

    void addHideOverlayListener(ActionCallback actionCallback);

    /**
     * PlayoutWindowAssembler registers each presenter it builds through this method.
     */
    void addWindowAttachmentStateListeners(Attachable attachable);

    void showLoading();

    void hideLoading();

    void setSurfaceStateListener(SurfaceStateListener surfaceStateListener);

    public interface SurfaceStateListener {
        void surfaceCreated(Surface s);
        public void surfaceDestroyed(Surface s);
    }
}

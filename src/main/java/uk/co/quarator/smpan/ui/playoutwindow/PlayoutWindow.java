/*
 * Builds a black frame layout that stacks, from bottom to top, the rendering surface, the holding
 * image, a centred progress bar, the chrome and an opaque error panel. Its scene accessors return
 * either the window itself or one of its children. Touches are reported to interaction listeners
 * before normal dispatch. Showing or hiding the chrome calls the overlay listeners. The
 * attachables it holds are told of each detach and of a later re-attach. Most other methods only
 * toggle a child's visibility or forward to a child.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.smpan.accessibility.TransportControlsListener;
import uk.co.quarator.smpan.playrequest.errors.SmpError;
import uk.co.quarator.smpan.plugin.ActionCallback;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.ui.medialayer.MediaRenderingSurface;
import uk.co.quarator.smpan.ui.subtitle.SubtitleSpacerScene;
import uk.co.quarator.smpan.ui.subtitle.SubtitlesButtonView;
import uk.co.quarator.smpan.ui.subtitle.SubtitlesHolder;
import uk.co.quarator.smpan.ui.systemui.ChromeScene;
import uk.co.quarator.smpan.ui.topbar.TopBar;
import uk.co.quarator.smpan.ui.topbar.TopBarView;
import uk.co.quarator.smpan.ui.transportcontrols.AccessibilityViewModel;
import uk.co.quarator.smpan.ui.transportcontrols.TransportControls;
import uk.co.quarator.smpan.ui.transportcontrols.TransportControlsView;

/**
 * The playout window's view: the video with its subtitles, the holding image over it, a loading
 * indicator, the chrome (top bar and transport bar) and the error message with its actions.
 * Presenters built with it are told when it is attached to a window again after a detach.
 */
public final class PlayoutWindow extends FrameLayout implements PlayoutWindowScene, ChromeScene, SubtitleSpacerScene,
        HoldingImageScene, ErrorMessageScene {
    private final MediaRenderingSurface mediaRenderingSurface;
    private final ImageView holdingImage;
    private final ProgressBar loading;
    private final FrameLayout chrome;
    private final TopBar topBar;
    private final TransportControls transportControls;
    private final LinearLayout error;
    private final TextView errorMessage;
    private final Button stopButton;
    private final Button retryButton;
    private final List<InteractionListener> interactionListeners = new ArrayList<>();
    private final List<ActionCallback> showOverlayListeners = new ArrayList<>();
    private final List<ActionCallback> hideOverlayListeners = new ArrayList<>();
    /**
     * Told of every detach, but of re-attaches only; see onAttachedToWindow.
     */
    private final List<Attachable> attachables = new ArrayList<>();
    /**
     * Starts true, so touches are reported until preventInteraction is called.
     */
    private boolean interactionAllowed = true;
    /**
     * False until the first detach, which keeps the first attach from calling attached() a second
     * time.
     */
    private boolean detached;

    public PlayoutWindow(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mediaRenderingSurface = new MediaRenderingSurface(context);
        // Children added later are drawn above earlier ones, so the order of these adds fixes the
        // stacking.
        addView(mediaRenderingSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holdingImage = new ImageView(context);
        holdingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(holdingImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        // Hidden until showLoading.
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        chrome = new FrameLayout(context);
        topBar = new TopBar(context, null);
        chrome.addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        transportControls = new TransportControls(context);
        chrome.addView(transportControls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The chrome frame fills the window, with the top bar pinned to its top and the transport
        // bar to its bottom.
        addView(chrome, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        // The opaque background lets the error panel cover everything beneath it when shown.
        error.setBackgroundColor(Color.BLACK);
        error.setVisibility(GONE);
        errorMessage = new TextView(context);
        errorMessage.setTextColor(Color.WHITE);
        error.addView(errorMessage);
        retryButton = new Button(context);
        retryButton.setText("Try again");
        error.addView(retryButton);
        stopButton = new Button(context);
        stopButton.setText("Stop");
        error.addView(stopButton);
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With interaction prevented, listeners hear nothing, but the touch is still dispatched to
        // the children.
        if (interactionAllowed) {
            int action = event.getActionMasked();
            // Each listener is told of a start on a down and of a stop on an up or cancel. Moves
            // and extra pointer actions are ignored.
            for (InteractionListener listener : interactionListeners) {
                if (action == MotionEvent.ACTION_DOWN) {
                    listener.interactionStarted();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    listener.interactionStopped();
                }
            }
        }
        // Returns the normal dispatch result, so reporting a touch never consumes it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenters start listening when they are built, so they are only told of a return.
        if (detached) {
            detached = false;
            for (Attachable attachable : attachables) {
                attachable.attached();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before notifying and before super, so the next onAttachedToWindow knows to
        // re-attach.
        detached = true;
        for (Attachable attachable : attachables) {
            attachable.detached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void addWindowAttachmentStateListeners(Attachable attachable) {
        // Kept in order of adding; one added twice is notified twice.
        attachables.add(attachable);
    }

    @Override
    public void setScaleType(PlaybackMode playbackMode) {
        // The surface always fits the video centred, the one mode there is.
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        // The surface ignores a ratio that is zero, negative, NaN or infinite and fills the window
        // instead.
        mediaRenderingSurface.setAspectRatio(aspectRatio);
    }

    @Override
    public void addInteractionListener(InteractionListener interactionListener) {
        interactionListeners.add(interactionListener);
    }

    @Override
    public SubtitlesHolder subtitlesHolder() {
        return mediaRenderingSurface.subtitlesHolder();
    }

    @Override
    public void setAccessibilityViewModel(AccessibilityViewModel accessibilityViewModel) {
        // Only the view model's content description is used.
        setContentDescription(accessibilityViewModel.getContentDescription());
    }

    @Override
    public void allowInteraction() {
        interactionAllowed = true;
    }

    @Override
    public void preventInteraction() {
        interactionAllowed = false;
    }

    @Override
    public void addShowOverlayListener(ActionCallback actionCallback) {
        showOverlayListeners.add(actionCallback);
    }

    @Override
    public void addHideOverlayListener(ActionCallback actionCallback) {
        hideOverlayListeners.add(actionCallback);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(GONE);
    }

    @Override
    public void setSurfaceStateListener(final SurfaceStateListener surfaceStateListener) {
        mediaRenderingSurface.addSurfaceCallback(new MediaRenderingSurface.SurfaceCallback() {
            @Override
            public void onSurfaceAvailable(Surface surface) {
                surfaceStateListener.surfaceCreated(surface);
            }

            @Override
            public void onSurfaceDestroyed(Surface surface) {
                surfaceStateListener.surfaceDestroyed(surface);
            }
        });
    }

    @Override
    public void disableAutomaticScreenLock() {
        // Keep-screen-on takes effect only while this view is visible in a window.
        setKeepScreenOn(true);
    }

    @Override
    public void enableAutomaticScreenLock() {
        setKeepScreenOn(false);
    }

    @Override
    public ViewGroup top() {
        return this;
    }

    @Override
    public void setAccessibilityNodeInfoInitializer(TransportControlsListener listener) {
        transportControls.setAccessibilityNodeInfoInitializer(listener);
    }

    @Override
    public SubtitlesButtonView subtitlesControlScene() {
        // The transport controls serve both as the subtitles button view and as the transport
        // controls view.
        return transportControls;
    }

    @Override
    public TransportControlsView transportControlsScene() {
        return transportControls;
    }

    @Override
    public ErrorMessageScene errorMessageScene() {
        return this;
    }

    @Override
    public TopBarView topbarScene() {
        return topBar;
    }

    @Override
    public SubtitleSpacerScene subtitleSpacerScene() {
        return this;
    }

    @Override
    public ChromeScene smpChromeScene() {
        return this;
    }

    @Override
    public HoldingImageScene holdingImageScene() {
        return this;
    }

    @Override
    public void showChrome() {
        // The listeners run after the visibility change on every call, even if the chrome was
        // already shown.
        chrome.setVisibility(VISIBLE);
        for (ActionCallback listener : showOverlayListeners) {
            listener.execute();
        }
    }

    @Override
    public void hideChrome() {
        chrome.setVisibility(GONE);
        for (ActionCallback listener : hideOverlayListeners) {
            listener.execute();
        }
    }

    @Override
    public void showSubtitleSpacer() {
        // Bottom padding equal to the transport bar's height lifts the subtitles above it. The
        // height is read at call time, so it is zero before the bar has been laid out.
        subtitlesHolder().setPadding(0, 0, 0, transportControls.getHeight());
    }

    @Override
    public void hideSubtitleSpacer() {
        subtitlesHolder().setPadding(0, 0, 0, 0);
    }

    @Override
    public void setHoldingImage(Bitmap bitmap) {
        // Sets the image only; its visibility is changed by showHoldingImage and hideHoldingImage.
        holdingImage.setImageBitmap(bitmap);
    }

    @Override
    public void showHoldingImage() {
        holdingImage.setVisibility(VISIBLE);
    }

    @Override
    public void hideHoldingImage() {
        holdingImage.setVisibility(GONE);
    }

    @Override
    public void showError(SmpError smpError, final ActionCallback stopCallback, final ActionCallback playCallback) {
        // Each call replaces both click listeners, so the buttons act on the callbacks from the
        // latest error.
        errorMessage.setText(smpError.message());
        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCallback.execute();
            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playCallback.execute();
            }
        });
        // Shown only after the text and actions are in place. hideError leaves them set.
        error.setVisibility(VISIBLE);
    }

    @Override
    public void hideError() {
        error.setVisibility(GONE);
    }
}

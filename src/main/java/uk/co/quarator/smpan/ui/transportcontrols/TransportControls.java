/*
 * The transport control bar, which holds the play, pause and stop buttons, a seek bar, time and
 * live indicators, volume and full-screen buttons, and a subtitles button. initView inflates the
 * layout, caches the child views and connects every click and seek event to listener lists that
 * callers fill through the add methods. Each seek bar event is sent to all ScrubEventListeners.
 * While a drag is in progress, showProgress ignores progress updates. The play, pause and stop
 * buttons share one container. Its content description and spoken announcements come from the
 * AccessibilityViewModel passed to the show*ButtonWithAccessibilityInfo methods. Subtitle calls
 * are handed to the child SubtitlesButton.
 */
package uk.co.quarator.smpan.ui.transportcontrols;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import player.resources.ui.views.ResourceId;
import player.resources.ui.views.ResourceLayout;
import uk.co.quarator.smpan.ui.subtitle.SubtitlesButtonView;
import uk.co.quarator.smpan.accessibility.TransportControlsListener;
import uk.co.quarator.smpan.annotations.ComponentAnnotation;
import uk.co.quarator.smpan.presenter.ActionCallback;

@ComponentAnnotation
public final class TransportControls extends FrameLayout implements TransportControlsView, SubtitlesButtonView {
    /**
     * On a pause click, every callback in this list runs in the order it was added.
     */
    private List<ActionCallback> pauseButtonListeners = new ArrayList<ActionCallback>();
    /**
     * Each ScrubEventListener receives progress, start, stop, end and accessibility scrub events
     * in the order the listeners were added.
     */
    public List<ScrubEventListener> scrubEventListeners = new ArrayList<ScrubEventListener>();

    private ImageView stopButton;
    /**
     * The play and stop buttons each hold one callback. Adding another replaces the first, and a
     * click invokes whichever was set last.
     */
    private ActionCallback stopButtonListener;
    private ActionCallback playButtonListener;

    private AccessibleSeekBar seekBar;
    private TextView duration;
    private TextView position;
    private TextView elapsedDivider;
    private SubtitlesButton subtitlesButton;
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView liveIconlIndicator;
    private TextView simulcastTimeIndicator;
    private TextView seekBarLabel;
    private LinearLayout seekBarProgressIndicator;
    private View timeIndicator;
    /**
     * This is true between the start and stop of a touch drag, and showProgress returns early
     * while it holds.
     */
    private boolean isSeeking;
    /**
     * This is optional. It shapes the container's accessibility node only when a view model has
     * also been set.
     */
    private TransportControlsListener accessibilityNodeInfoInitializer;

    /**
     * This holds the model from the most recent show*ButtonWithAccessibilityInfo call. The
     * accessibility delegate reads it for node info and announcements.
     */
    private AccessibilityViewModel accessibilityViewModel;

    /**
     * These lists are iterated over a snapshot. A callback that adds a listener during a click
     * does not disturb the loop in progress.
     */
    private List<ActionCallback> fullScreenListeners = new CopyOnWriteArrayList<ActionCallback>();
    private List<ActionCallback> exitFullScreenListeners = new CopyOnWriteArrayList<ActionCallback>();
    private Collection<ActionCallback> volumeButtonListeners = new CopyOnWriteArrayList<ActionCallback>();
    private View volumeButton;
    private View playPauseButtonContainer;

    public TransportControls(Context context) {
        super(context);
        initView();
    }

    /**
     * Every other method uses the fields set here, so all three constructors call this first. The
     * casts throw ClassCastException if a layout id resolves to a view of a different type.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceLayout.transportControls, this);
        playPauseButtonContainer = findViewById(ResourceId.playPauseButtonContainer);
        playButton = (ImageView) findViewById(ResourceId.playButton);
        pauseButton = (ImageView) findViewById(ResourceId.pauseButton);
        stopButton = (ImageView) findViewById(ResourceId.stopButton);
        seekBar = (AccessibleSeekBar) findViewById(ResourceId.seekBar);
        volumeButton = findViewById(ResourceId.volumeButton);
        duration = (TextView) findViewById(ResourceId.duration);
        position = (TextView) findViewById(ResourceId.position);
        elapsedDivider = (TextView) findViewById(ResourceId.elapsedDivider);
        simulcastTimeIndicator = (TextView) findViewById(ResourceId.simulcastTimeIndicator);
        liveIconlIndicator = (ImageView) findViewById(ResourceId.liveIndicator);
        seekBarLabel = (TextView) findViewById(ResourceId.seekBarLabel);
        timeIndicator = findViewById(ResourceId.timeIndicator);
        subtitlesButton = (SubtitlesButton) findViewById(ResourceId.subtitlesButton);
        seekBarProgressIndicator = (LinearLayout) findViewById(ResourceId.seekBarProgressIndicator);

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ActionCallback listener : pauseButtonListeners) {
                    listener.invoke();
                }
            }
        });

        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ActionCallback listener : volumeButtonListeners) {
                    listener.invoke();
                }
            }
        });


        // The full-screen buttons are only wired here and are not kept as fields. Their visibility
        // is switched through their container views.
        ImageView exitFullScreenButton = (ImageView) TransportControls.this.findViewById(ResourceId.exitFullScreenButton);
        exitFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ActionCallback listener : exitFullScreenListeners) {
                    listener.invoke();
                }
            }
        });

        ImageView fullScreenButton = (ImageView) TransportControls.this.findViewById(ResourceId.enterFullScreenButton);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ActionCallback listener : fullScreenListeners) {
                    listener.invoke();
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonListener.invoke();
            }
        });

        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopButtonListener.invoke();
            }
        });


        // This adapter turns seek bar callbacks into ScrubEventListener events. It also keeps the
        // drag flag and the floating label in step with the thumb.
        seekBar.setOnSeekBarChangeListener(new ScrubListener() {
            // This holds the latest progress the bar reported. Stop events receive it, rather than
            // a fresh read of the bar's progress.
            long lastProgress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
                for (ScrubEventListener listener : scrubEventListeners) {
                    listener.onScrubProgressChanged(progress);
                }

                // The label only follows the thumb while it is VISIBLE. Once it is hidden it keeps
                // its last position.
                if (seekBarProgressIndicator.getVisibility() == VISIBLE) {
                    updateSeekBarPositionToFollowThumb();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                for (ScrubEventListener listener : scrubEventListeners) {
                    listener.onScrubStarted(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared first so that progress updates resume. Each listener gets
                // onScrubStopped and then onScrubEnded before the next listener starts. For
                // example, a drag released at 300 on a bar with max 600 gives onScrubStopped(300,
                // 600).
                isSeeking = false;
                for (ScrubEventListener listener : scrubEventListeners) {
                    listener.onScrubStopped(lastProgress, seekBar.getMax());
                    listener.onScrubEnded();
                }
            }

            @Override
            public void scrubBackward() {
                for (ScrubEventListener listener : scrubEventListeners) {
                    listener.onScrubBackward();
                }
            }

            @Override
            public void scrubForward() {
                for (ScrubEventListener listener : scrubEventListeners) {
                    listener.onScrubForward();
                }
            }
        });

        // The seek bar starts hidden until showSeekBar is called.
        hideSeekBar();
        ViewCompat.setAccessibilityDelegate(playPauseButtonContainer, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                // Custom node info is added only when both the initializer and a view model are
                // present. The default initialization runs in every case.
                if(accessibilityNodeInfoInitializer !=null && accessibilityViewModel != null) {
                    accessibilityNodeInfoInitializer.bindControls(info, accessibilityViewModel);
                }
                super.onInitializeAccessibilityNodeInfo(v, info);
            }

            // Announces the current state when the focused container's content changes.
            @Override
            @SuppressLint("NewApi")
            public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
                // Content-changed events are not passed to the default handler. All other event
                // types are.
                if(event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    if(Build.VERSION.SDK_INT >= 19 && view.isAccessibilityFocused()) {
                        String desc = accessibilityViewModel.getAnnouncement();
                        announceForAccessibility(desc);
                    }
                } else {
                    super.onPopulateAccessibilityEvent(view, event);
                }
            }
        });
    }

    /**
     * The model is stored before the description is read from it, so the accessibility delegate
     * later sees the same model.
     */
    private void setAccessibilityLabel(AccessibilityViewModel accessibilityViewModel) {
        this.accessibilityViewModel = accessibilityViewModel;
        playPauseButtonContainer.setContentDescription(this.accessibilityViewModel.getContentDescription());
    }

    @Override
    public void addExitFullScreenButtonListener(ActionCallback listener) {
        exitFullScreenListeners.add(listener);
    }

    @Override
    public void addFullScreenButtonListener(ActionCallback listener) {
        fullScreenListeners.add(listener);
    }

    @Override
    public final void addPauseButtonListener(ActionCallback callback) {
        this.pauseButtonListeners.add(callback);
    }

    /**
     * Unlike the pause listeners, this replaces the single play callback.
     */
    @Override
    public final void addPlayButtonListener(ActionCallback callback) {
        this.playButtonListener = callback;
    }

    @Override
    public final void addScrubEventListener(ScrubEventListener listener) {
        scrubEventListeners.add(listener);
    }

    @Override
    public void addStopButtonListener(ActionCallback callback) {
        this.stopButtonListener = callback;
    }

    @Override
    public void addVolumeButtonListener(ActionCallback callback) {
        volumeButtonListeners.add(callback);
    }

    @Override
    public void hideEnterFullScreen() {
        View fullScreenButton = findViewById(ResourceId.enterFullScreenContainer);
        fullScreenButton.setVisibility(View.GONE);
    }

    @Override
    public void hideExitFullScreen() {
        View fullScreenButton = findViewById(ResourceId.exitFullScreenContainer);
        fullScreenButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLiveIndicator() {
        liveIconlIndicator.setVisibility(View.GONE);
    }

    @Override
    public void hideSeekBar() {
        seekBar.setVisibility(GONE);
    }

    @Override
    public final void hideSeekProgressLabel() {
        seekBarProgressIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideSimulcastTimeIndicator() {
        simulcastTimeIndicator.setVisibility(View.GONE);
    }

    @Override
    public void hideSubtitlesButton() {
        subtitlesButton.hideSubtitlesButton();
    }

    @Override
    public void hideTimeIndicator() {
        timeIndicator.setVisibility(GONE);
    }

    @Override
    public void hideVolumeButton() {
        View volumeButton = findViewById(ResourceId.volumeButton);
        volumeButton.setVisibility(View.GONE);
    }

    /**
     * Like the other constructors, this builds the full view tree through initView.
     */
    public TransportControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TransportControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setAccessibilityNodeInfoInitializer(TransportControlsListener listener) {
        this.accessibilityNodeInfoInitializer = listener;
    }

    @Override
    public void setSeekBarContentDescriptionProviding(ContentDescriptionProvider contentDescriptionProvider) {
        seekBar.setContentDescriptionProvider(contentDescriptionProvider);
    }

    @Override
    public final void setSeekBarLabelText(String seekBarLabelText) {
        this.seekBarLabel.setText(seekBarLabelText);
    }

    @Override
    public final void setTurnOffSubtitlesListener(ActionCallback callback) {
        subtitlesButton.setTurnOffSubtitlesListener(callback);
    }

    @Override
    public final void setTurnOnSubtitlesListener(ActionCallback callback) {
        subtitlesButton.setTurnOnSubtitlesListener(callback);
    }

    @Override
    public void showEnterFullScreen() {
        View fullScreenButton = findViewById(ResourceId.enterFullScreenContainer);
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExitFullScreen() {
        View fullScreenButton = findViewById(ResourceId.exitFullScreenContainer);
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLiveIndicator() {
        liveIconlIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showOnDemandProgress(String position, String duration) {
        elapsedDivider.setVisibility(View.VISIBLE);
        this.duration.setText(duration);
        this.position.setText(position);
    }

    @Override
    public void showPauseButtonWithAccessibilityInfo(AccessibilityViewModel accessibilityViewModel) {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        setAccessibilityLabel(accessibilityViewModel);
    }

    @Override
    public void showPlayButtonWithAccessibilityInfo(AccessibilityViewModel accessibilityViewModel) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        setAccessibilityLabel(accessibilityViewModel);
    }

    @Override
    public final void showProgress(PlaybackProgress currentProgress) {
        if (isSeeking) {
            return;
        }
        seekBar.setMax(currentProgress.duration);
        seekBar.setProgress(currentProgress.position);
    }

    @Override
    public void showSeekBar() {
        seekBar.setVisibility(VISIBLE);
    }

    @Override
    public final void showSeekProgressLabel() {
        updateSeekBarPositionToFollowThumb();
        seekBarProgressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSimulcastProgress(String timeIndicatorText) {
        simulcastTimeIndicator.setText(timeIndicatorText);
    }

    @Override
    public void showSimulcastTimeIndicator() {
        simulcastTimeIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStopButtonWithAccessibilityInfo(AccessibilityViewModel accessibilityViewModel) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        setAccessibilityLabel(accessibilityViewModel);
    }

    @Override
    public void showSubtitlesButton() {
        subtitlesButton.showSubtitlesButton();
    }

    @Override
    public void showTimeIndicator() {
        timeIndicator.setVisibility(VISIBLE);
    }

    @Override
    public final void showTurnSubtitlesOffButton() {
        subtitlesButton.showTurnSubtitlesOffButton();
    }

    @Override
    public final void showTurnSubtitlesOnButton() {
        subtitlesButton.showTurnSubtitlesOnButton();
    }

    @Override
    public void showVolumeButton() {
        View volumeButton = findViewById(ResourceId.volumeButton);
        volumeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The label is centered over the thumb, then shifted by the thumb offset. For example, a thumb
     * center of 200, a label width of 60 and a thumb offset of 10 give 200 − 30 + 10 = 180.
     * Integer division applies, so a width of 61 also subtracts 30.
     */
    private void updateSeekBarPositionToFollowThumb(){
        float xPos =  seekBar.getThumbBounds().centerX() -
            (seekBarProgressIndicator.getWidth() / 2) + seekBar.getThumbOffset();

        // The position is applied only when the label lies fully within the seek bar's width and
        // starts to the right of 0. Near either edge it stays at its last accepted position.
        if( (xPos + seekBarProgressIndicator.getWidth()) < seekBar.getWidth() && xPos > 0){
            seekBarProgressIndicator.setTranslationX(xPos);
        }
    }
}

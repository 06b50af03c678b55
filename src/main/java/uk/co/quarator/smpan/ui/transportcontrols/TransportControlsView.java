/*
 * Lists what the presenter can do to the transport bar: register callbacks for its buttons and
 * scrub events, show or hide each control, and set the texts and accessibility info they carry.
 * Most controls have a show and a hide method. The play, pause and stop buttons are shown together
 * with an AccessibilityViewModel that describes them to accessibility services.
 */
package uk.co.quarator.smpan.ui.transportcontrols;

import uk.co.quarator.smpan.presenter.ActionCallback;

/**
 * The transport bar as its presenter drives it; the subtitles toggle is SubtitlesButtonView.
 */
public interface TransportControlsView {
    void addExitFullScreenButtonListener(ActionCallback listener);
    void addFullScreenButtonListener(ActionCallback listener);
    void addPauseButtonListener(ActionCallback callback);
    void addPlayButtonListener(ActionCallback callback);
    /**
     * Scrub events come through ScrubEventListener rather than ActionCallback, because they carry
     * seek bar values.
     */
    void addScrubEventListener(ScrubEventListener listener);
    void addStopButtonListener(ActionCallback callback);
    void addVolumeButtonListener(ActionCallback callback);
    void hideEnterFullScreen();
    void hideExitFullScreen();
    void hideLiveIndicator();
    void hideSeekBar();
    void hideSeekProgressLabel();
    void hideSimulcastTimeIndicator();
    void hideTimeIndicator();
    void hideVolumeButton();
    /**
     * Takes a provider rather than a fixed string; ContentDescriptionProvider supplies the text as
     * a CharSequence.
     */
    void setSeekBarContentDescriptionProviding(ContentDescriptionProvider contentDescriptionProvider);
    void setSeekBarLabelText(String seekBarLabelText);
    void showEnterFullScreen();
    void showExitFullScreen();
    void showLiveIndicator();
    /**
     * Both times arrive already formatted; the presenter passes TimeDisplay strings.
     */
    void showOnDemandProgress(String position, String duration);
    void showPauseButtonWithAccessibilityInfo(AccessibilityViewModel accessibilityViewModel);
    void showPlayButtonWithAccessibilityInfo(AccessibilityViewModel accessibilityViewModel);
    /**
     * Moves the seek bar itself, while the text times go through showOnDemandProgress.
     */
    void showProgress(PlaybackProgress currentProgress);
    void showSeekBar();
    void showSeekProgressLabel();
    /**
     * Takes one preformatted text, unlike the position and duration pair used for on-demand
     * content.
     */
    void showSimulcastProgress(String timeIndicatorText);
    void showSimulcastTimeIndicator();
    void showStopButtonWithAccessibilityInfo(AccessibilityViewModel accessibilityViewModel);
    void showTimeIndicator();
    void showVolumeButton();

    interface ContentDescriptionProvider {
        CharSequence getContentDescription();
    }
}

/*
 * Lets a presenter show, hide and switch the subtitles toggle between its on and off forms, and
 * attach the action for each.
 */
package uk.co.quarator.smpan.ui.subtitle;

import uk.co.quarator.smpan.presenter.ActionCallback;

/**
 * The subtitles toggle as its presenter drives it.
 */
public interface SubtitlesButtonView {
    void hideSubtitlesButton();
    void showSubtitlesButton();
    void showTurnSubtitlesOnButton();
    void showTurnSubtitlesOffButton();
    void setTurnOnSubtitlesListener(ActionCallback callback);
    void setTurnOffSubtitlesListener(ActionCallback callback);
}

/*
 * Screen operations the subtitle controller needs: toggle visibility and state, title, reset and
 * finishing.
 */
package uk.co.quarator.cast.toolkit;

import android.view.View;

interface SubtitleView2 {
    void setChecked(boolean subtitlesOn);
    void hideButton();
    void reset();
    void finish();
    void setToggleClickListener(View.OnClickListener onClickListener);
    void showButton();
    void setTitle(String subtitle);
}

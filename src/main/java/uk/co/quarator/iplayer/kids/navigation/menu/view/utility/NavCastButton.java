/*
 * Cast route button that can stand in as a menu item view and reports to a focus listener whenever
 * its drawable state includes the enabled state. Only the constructor that takes a FocusListener
 * sets the listener. Views built from XML attributes leave it null, so for them the report is
 * skipped.
 */
package uk.co.quarator.iplayer.kids.navigation.menu.view.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import uk.co.quarator.iplayer.kids.browse.FocusListener;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewListener;
import uk.co.quarator.iplayer.kids.browse.view.ViewClickListener;
import uk.co.quarator.iplayer.common.fetching.callback.Response;

public class NavCastButton extends MediaRouteButton implements ItemView {

    /**
     * Receives focus reports; it stays null when the button is built through the attribute
     * constructors.
     */
    private FocusListener listener;

    public NavCastButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavCastButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavCastButton(Context context, FocusListener listener) {
        super(context);
        this.listener = listener;
    }
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The loop scans the current state set. For example, a set holding enabled and pressed
        // calls onFocusChanged(true) once, and a set without enabled calls nothing. The listener
        // is only ever passed true.
        int[] stateSet = getDrawableState();
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                if (listener != null) {
                    listener.onFocusChanged(true);
                }
            }
        }
    }

    @Override
    public void setClickListener(ViewClickListener listener) {

    }

    public View getView() {
        return this;
    }

    @Override
    public void setItemViewListener(ItemViewListener listener) {

    }

    @Override
    public void setHighlighted(boolean highlighted) {

    }

    @Override
    public void setImage(Response response) {

    }
}

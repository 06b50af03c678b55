/*
 * Icon-only menu button with a transparent background; its image comes from a fetched drawable,
 * and its label exists only as content description and tag. When the item is marked selected, it
 * waits for the next layout pass and then announces itself as focused to accessibility services.
 * Clicks forward the stored item to the item listener.
 */
package uk.co.quarator.iplayer.kids.navigation.menu.view.utility;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageButton;

import uk.co.quarator.iplayer.common.fetching.callback.Response;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.view.DrawableImage;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewListener;
import uk.co.quarator.iplayer.kids.browse.view.ViewClickListener;

public class UtilityButton extends AppCompatImageButton implements ItemView {

    /**
     * Item set by setItem and passed to the listener on click; it is null before that.
     */
    private ListItem item;

    public UtilityButton(Context ctx) {
        super(ctx);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void setAccessibilityFocus(ListItem item) {
        if (item.isSelected()) {
            // This is a one-shot listener. It removes itself on the first layout pass, so the
            // announcement is sent once per selected setItem call rather than on every layout.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            });
        }
    }

    @Override
    public void setClickListener(ViewClickListener listener) {

    }

    public View getView() {
        return this;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
       setSelected(highlighted);
    }

    @Override
    public void setImage(Response response) {
        // A Response that is not a DrawableImage throws ClassCastException.
        setImageDrawable(((DrawableImage) response).getDrawable());
    }

    public void setItem(ListItem item) {
        this.item = item;
        String title = item.getTitle();
        setContentDescription(title);
        // The tag holds the title, so findViewWithTag with that title returns this button.
        setTag(title);
        setAccessibilityFocus(item);
    }

    @Override
    public void setItemViewListener(final ItemViewListener listener) {
        // This replaces any earlier click listener, and a null listener leaves clicks ignored.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClicked(item);
            }
        });
    }
}

/*
 * Full-width menu button that inflates a layout into itself and fills its title and image views
 * from a list item and a fetched image. Clicks hand on whatever item is stored when the click
 * happens, so setItem should run before a listener is attached. The findViewById lookups rely on
 * the inflated layout holding views with the title and image ids. Highlighting maps to the view's
 * selected state, so the layout's state-aware drawables decide the look.
 */
package uk.co.quarator.iplayer.kids.navigation.menu.view.smash;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.fetching.callback.Response;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.view.DrawableImage;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewListener;
import uk.co.quarator.iplayer.kids.browse.view.ViewClickListener;

public class SmashButton extends LinearLayout implements ItemView {

    /**
     * Item shown by this button; it is null until setItem is called and is handed to the item
     * listener on each click.
     */
    private ListItem item;

    public SmashButton(Context ctx) {
        super(ctx);
        initView();
    }

    public SmashButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initView();
    }

    @TargetApi(11)
    public SmashButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Each constructor calls this, so the layout's children sit directly under this LinearLayout
     * before any setter looks them up.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.smash_button, this);
    }

    @Override
    public void setClickListener(ViewClickListener listener) {
        // The listener is called at once with this view rather than kept for later clicks.
        listener.onViewClick(this);
    }

    public View getView() {
        return this;
    }

    public void setTitleColor(int color) {
        TextView text = (TextView) this.findViewById(ViewIds.title);
        // The color argument is treated as a color resource id and resolved to a state list, so
        // the title colour can follow pressed or selected states.
        text.setTextColor(androidx.appcompat.content.res.AppCompatResources.getColorStateList(getContext(), color));
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setSelected(highlighted);
    }

    @Override
    public void setImage(Response response) {
        ImageView img = (ImageView) findViewById(ViewIds.image);
        // The response must be a DrawableImage; any other Response type throws ClassCastException.
        img.setImageDrawable(((DrawableImage)response).getDrawable());
    }

    public void setItem(ListItem item) {
        this.item = item;
        TextView text = (TextView) this.findViewById(ViewIds.title);
        String title = item.getTitle();
        text.setText(title);
        // The title doubles as the content description, so screen readers announce the same text
        // that is shown.
        setContentDescription(title);
    }

    @Override
    public void setItemViewListener(final ItemViewListener listener) {

        // This replaces any earlier click listener, and with a null listener clicks do nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClicked(item);
            }
        });
    }
}

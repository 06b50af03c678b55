/*
 * Builds one SmashButton per list item, stretched to the parent's width and wrapped to its content
 * height, then fills it from the item and applies the configured title colour.
 */
package uk.co.quarator.iplayer.kids.navigation.menu.view.smash;

import android.content.Context;
import android.widget.LinearLayout;

import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewFactory;

public class SmashButtonFactory implements ItemViewFactory {

    private Context context;
    /**
     * Colour resource id for titles; zero means the layout's own colour is kept.
     */
    private int textColor;

    public SmashButtonFactory(Context context, int textColor) {
        this.context = context;
        this.textColor = textColor;
    }

    @Override
    public ItemView createView(ListItem item) {
        SmashButton smashButton = new SmashButton(context);
        smashButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        smashButton.setItem(item);
        // Zero is skipped because it is not a valid resource id, so a factory built with 0 leaves
        // titles as the layout defines them.
        if (textColor != 0) {
            smashButton.setTitleColor(textColor);
        }
        return smashButton;
    }

}

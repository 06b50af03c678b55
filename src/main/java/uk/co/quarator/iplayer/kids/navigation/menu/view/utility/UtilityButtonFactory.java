/*
 * Builds one UtilityButton per list item, sized to wrap its content in both directions, and fills
 * it from the item before returning it.
 */
package uk.co.quarator.iplayer.kids.navigation.menu.view.utility;

import android.content.Context;
import android.widget.LinearLayout;

import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewFactory;

public class UtilityButtonFactory implements ItemViewFactory {

    private Context context;

    public UtilityButtonFactory(Context context) {
        this.context = context;
    }

    @Override
    public ItemView createView(ListItem item) {

        UtilityButton utilityButton = new UtilityButton(context);
        utilityButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // setItem runs before the view is attached, so for a selected item the accessibility
        // announcement waits for the first layout after attachment.
        utilityButton.setItem(item);
        return utilityButton;
    }
}

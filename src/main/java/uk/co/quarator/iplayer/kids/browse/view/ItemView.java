/*
 * View contract for one item: its highlight, an image taken from a Response, and listeners for
 * item clicks and raw view clicks.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import uk.co.quarator.iplayer.common.fetching.callback.Response;

public interface ItemView {

    void setHighlighted(boolean isHighlighted);

    void setImage(Response response);

    void setItemViewListener(ItemViewListener listener);

    void setClickListener(ViewClickListener clickListener);
}

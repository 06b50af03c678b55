/*
 * Binds one ListItem to its ItemView. It forwards view clicks to an optional ItemClickListener,
 * pushes the item's image into the view and drives the highlight. The constructor does all of the
 * wiring and then clears the highlight. The click listener can be set afterwards because the view
 * callback reads the field only when a click happens.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

import uk.co.quarator.iplayer.common.fetching.callback.Response;
import uk.co.quarator.iplayer.common.fetching.callback.ResponseHandler;
import uk.co.quarator.iplayer.common.fetching.callback.ResponseListener;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewListener;
import uk.co.quarator.iplayer.kids.browse.view.ViewClickListener;

public class ItemPresenter {

    private ItemView itemView;
    private ListItem item;
    private ItemClickListener itemClickListener;
    private final ResponseListener imageLoader;

    public ItemPresenter(ItemView view, ListItem item) {
        itemView = view;
        this.item = item;

        itemView.setItemViewListener(new ItemViewListener() {
            @Override
            public void onItemClicked(ListItem item) {
                // Clicks that arrive before setItemClickListener is called are ignored rather than
                // failing.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });

        // With a null loader the view is given no image. Each response the loader delivers,
        // whether now or later, is passed to setImage.
        imageLoader = item.getImageLoader();
        if (imageLoader != null) {
            imageLoader.onResponse(new ResponseHandler() {
                @Override
                public void handle(Response response) {
                    itemView.setImage(response);
                }
            });
        }

        // Every item starts unhighlighted, and ItemRow.updateSelection applies the real state once
        // data has arrived.
        updateHighlight(false);
    }

    public void setViewClickListener(ViewClickListener clickListener) {
        itemView.setClickListener(clickListener);
    }

    public String getItemId() {
        return item.getId();
    }

    public void updateHighlight(boolean isSelected) {
        itemView.setHighlighted(isSelected);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

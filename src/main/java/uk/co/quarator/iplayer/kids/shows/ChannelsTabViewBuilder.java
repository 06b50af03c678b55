/*
 * Creates the view for one channel tab. It inflates the item layout, picks a background selector
 * by the tab's position, tints it with the tab colour, binds the channel image view and sizes the
 * tab to half the given width minus the side padding. It also starts two asynchronous bitmap
 * loads, one for the active logo URL and one for the inactive logo URL. Each callback stores its
 * bitmap in a shared two-slot array; whichever finishes second installs a state list drawable on
 * the image and then drops the array.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.quarator.iplayer.common.images.BitmapCallback;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.ui.AssetDefinitionHelper;
import uk.co.quarator.iplayer.common.ui.tabs.TabViewFactory;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.ConfigLists;
import uk.co.quarator.iplayer.kids.ui.logo.ChannelLogoUrlBuilder;

public class ChannelsTabViewBuilder implements TabViewFactory {

    private Context context;
    private PicassoImageLoader imageLoader;
    private TabState tabState;
    private int tabWidth;
    private final ConfigLists configuration;

    /**
     * Slot 0 holds the inactive bitmap and slot 1 the active bitmap; the array is set to null once
     * both have been applied.
     */
    private Bitmap[] tabBitmaps = new Bitmap[2];

    /**
     * Filled in by ChannelsTabViewBuilder_ViewBinding when ButterKnife.bind runs in createTabView;
     * it is package-private so that class can assign it.
     */
    @BindView(R.id.channel_image)
    ImageView mChannelImage;

    public ChannelsTabViewBuilder(Context context, TabState tabState, int tabWidth, ConfigLists configuration, PicassoImageLoader imageLoader) {
        this.context = context;
        this.tabState = tabState;
        this.tabWidth = tabWidth;
        this.configuration = configuration;
        this.imageLoader = imageLoader;
    }

    /**
     * StateListDrawable uses the first matching entry in the order added, so selected and pressed
     * show the active bitmap, and the empty state set added last catches every other state with
     * the inactive bitmap.
     */
    private void setStateImages(Bitmap inactiveBitmap, Bitmap activeBitmap) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(context.getResources(), activeBitmap));
        states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), activeBitmap));
        states.addState(new int[]{}, new BitmapDrawable(context.getResources(), inactiveBitmap));

        mChannelImage.setImageDrawable(states);
    }

    private void loadTabImages(final TabState tabState, final ImageLoader imageLoader) {
        AssetDefinitionHelper.SupportedDensity density = AssetDefinitionHelper.getDensity(context);
        String densityName = AssetDefinitionHelper.getDensityName(density);

        // The two builders differ only in the boolean: true gives the URL whose bitmap goes into
        // slot 1 (active), and false the URL for slot 0 (inactive).
        String activeTabImageUrl = new ChannelLogoUrlBuilder(densityName, "layout_normal", tabState.getContentDescription(), true, configuration).getLogoUrl();
        String inActiveTabImageUrl = new ChannelLogoUrlBuilder(densityName, "layout_normal", tabState.getContentDescription(), false, configuration).getLogoUrl();

        imageLoader.loadBitmap(context, activeTabImageUrl, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                tabBitmaps[1] = bitmap;

                // The first callback to finish only stores its bitmap; the second finds both slots
                // filled and installs the drawable.
                if (tabBitmaps[0] != null && tabBitmaps[1] != null) {
                    ChannelsTabViewBuilder.this.setStateImages(tabBitmaps[0], tabBitmaps[1]);
                    tabBitmaps = null;
                }
            }
        });

        imageLoader.loadBitmap(context, inActiveTabImageUrl, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                tabBitmaps[0] = bitmap;

                if (tabBitmaps[0] != null && tabBitmaps[1] != null) {
                    ChannelsTabViewBuilder.this.setStateImages(tabBitmaps[0], tabBitmaps[1]);
                    tabBitmaps = null;
                }
            }
        });
    }

    @Override
    public View createTabView(ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View tabView = layoutInflater.inflate(R.layout.shows_channel_menu_item, container, false);

        // A single tab is both first and last and gets the solo selector; a tab that is neither
        // first nor last gets the middle selector.
        if (tabState.isFirst() && !tabState.isLast()) {
            tabView.setBackground(container.getContext().getResources().getDrawable(R.drawable.left_tab_selector));
        } else if (!tabState.isFirst() && tabState.isLast()) {
            tabView.setBackground(container.getContext().getResources().getDrawable(R.drawable.right_tab_selector));
        } else if (tabState.isFirst() && tabState.isLast()) {
            tabView.setBackground(container.getContext().getResources().getDrawable(R.drawable.solo_tab_selector));

        } else {
            tabView.setBackground(container.getContext().getResources().getDrawable(R.drawable.middle_tab_selector));
        }

        // This is false only for a solo tab, so every other tab is tinted with its colour; the
        // casts require the selector's current drawable to be a GradientDrawable.
        if (!tabState.isFirst() || !tabState.isLast()) {
            StateListDrawable sld = (StateListDrawable) tabView.getBackground();
            GradientDrawable gradient = (GradientDrawable) sld.getCurrent();
            gradient.setColor(tabState.getColor());
        }

        // Binding has to come before mChannelImage is used here and before loadTabImages, whose
        // callbacks set its drawable.
        ButterKnife.bind(this, tabView);
        mChannelImage.setContentDescription(tabState.getContentDescription());

        loadTabImages(tabState, imageLoader);
        float tabsSidePadding = container.getContext().getResources().getDimension(R.dimen.tabs_side_padding);
        // tabWidth is halved with integer division first: a tabWidth of 301 and padding of 10.0
        // give 150 - 10 = 140.
        int cellWidth = (int) ((tabWidth / 2) - tabsSidePadding);
        tabView.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, RelativeLayout.LayoutParams.MATCH_PARENT));

        return tabView;
    }
}

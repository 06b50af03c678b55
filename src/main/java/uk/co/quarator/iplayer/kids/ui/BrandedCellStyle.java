/*
 * Supplies the background, text colours and font for a list cell styled by one channel's branding.
 * The branding is looked up once in the constructor from the store and channel, and both colour
 * getters read from it. The background drawable and the sans-serif-medium typeface are created on
 * each call and do not depend on the channel.
 */
package uk.co.quarator.iplayer.kids.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingStore;
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingLookup;

public class BrandedCellStyle implements CellStyle {

    private final ShowsBranding branding;
    private Context context;

    public BrandedCellStyle(Context context, BrandingStore brandingStore, String channel) {
        this.context = context;
        branding = ShowsBrandingLookup.findForChannel(brandingStore, channel);
    }

    @Override
    public Drawable getBackground() {
        // The drawable is fetched from resources on every call rather than cached.
        return context.getResources().getDrawable(R.drawable.cell_background_selector);
    }

    @Override
    public int getMainTextColour() {
        return branding.getMainTextColour();
    }

    @Override
    public int getSubTextColour() {
        return branding.getSubTextColour();
    }

    @Override
    public Typeface getTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}

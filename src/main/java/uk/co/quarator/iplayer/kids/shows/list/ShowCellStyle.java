/*
 * Supplies the styling for section header text. Colours come from the branding found for the
 * current channel when the object is built, the typeface is a bold sans-serif-medium, and the size
 * is read from the header_text_size dimension resource on each call.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import android.content.Context;
import android.graphics.Typeface;

import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingStore;
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingLookup;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.style.TextCellStyle;

public class ShowCellStyle implements TextCellStyle {
    private Context context;
    private ShowsBranding branding;

    public ShowCellStyle(Context context, BrandingStore brandingStore, String currentChannel) {

        this.context = context;
        // Branding is looked up once here, so a different channel needs a new style object.
        this.branding = ShowsBrandingLookup.findForChannel(brandingStore, currentChannel);
    }

    @Override
    public int getTextColour() {
        return branding.getMainTextColour();
    }

    @Override
    public int getBackgroundColour() {
        return branding.getDarkBackgroundColour();
    }

    @Override
    public Typeface getTypeface() {
        // A new Typeface is created on every call.
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    @Override
    public float getTextSize() {
        // getDimension returns the value in pixels, scaled for the device's display metrics.
        return context.getResources().getDimension(R.dimen.header_text_size);
    }
}

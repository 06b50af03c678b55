/*
 * Adapts a stored show branding to the cell colour contract. The constructor looks up the branding
 * for the given id once, from a preferences-backed store that uses the JSON writer and reader. The
 * getters only read that result: text colour comes from the main text colour and background colour
 * from the attribution colour.
 */
package uk.co.quarator.iplayer.kids.home;

import android.content.Context;

import app.ui.episode.cells.BrandColors;
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingJsonReader;
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingJsonWriter;
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingLookup;
import uk.co.quarator.iplayer.kids.configuration.branding.SharedPreferencesBrandingStore;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class ShowsBrandingColours implements BrandColors {

    private ShowsBranding branding;

    public ShowsBrandingColours(Context context, String id) {
        this.branding = ShowsBrandingLookup.findForChannel(new SharedPreferencesBrandingStore(context,
                new ShowsBrandingJsonWriter(), new ShowsBrandingJsonReader()), id);
    }

    @Override
    public int getTextColor() {
        return branding.getMainTextColour();
    }

    @Override
    public int getBackgroundColor() {
        return branding.getAttributionColour();
    }

}

/*
 * Turns the stored JSON array back into a list of KidsShowsBranding objects.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.branding.model.KidsShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class ShowsBrandingJsonReader {
    public List<ShowsBranding> parse(String showsBranding) {
        Gson gson = new Gson();
        KidsShowsBranding[] shows = gson.fromJson(showsBranding, KidsShowsBranding[].class);
        // Arrays.asList gives a fixed-size list, so adding or removing entries throws.
        return Arrays.asList(shows);

    }
}

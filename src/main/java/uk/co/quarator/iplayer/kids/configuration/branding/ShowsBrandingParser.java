/*
 * Maps one JSON object from the branding feed onto a KidsShowsBranding, returned as ShowsBranding.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import com.google.gson.Gson;

import uk.co.quarator.iplayer.kids.configuration.branding.model.KidsShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class ShowsBrandingParser {
    public ShowsBranding parse(String item) {
        Gson gson = new Gson();
        return gson.fromJson(item, KidsShowsBranding.class);

    }
}

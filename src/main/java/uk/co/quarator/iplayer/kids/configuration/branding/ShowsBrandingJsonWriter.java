/*
 * Serialises a branding list to a JSON array string with Gson, the form
 * SharedPreferencesBrandingStore saves and ShowsBrandingJsonReader reads.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import com.google.gson.Gson;

import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class ShowsBrandingJsonWriter {
    public String write(List<ShowsBranding> brandings) {
        Object[] objects = brandings.toArray();
        Gson gson = new Gson();
        return gson.toJson(objects);
    }
}

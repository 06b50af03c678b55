/*
 * Keeps the branding list as one JSON string under the key "branding" in the default shared
 * preferences. ShowsBrandingJsonWriter writes that string and ShowsBrandingJsonReader reads it
 * back.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class SharedPreferencesBrandingStore implements BrandingStore {

    private Context context;
    private ShowsBrandingJsonWriter writer;
    private ShowsBrandingJsonReader reader;

    public SharedPreferencesBrandingStore(Context context, ShowsBrandingJsonWriter writer, ShowsBrandingJsonReader reader) {
        this.context = context;
        this.writer = writer;
        this.reader = reader;
    }

    /**
     * Builds the store on the application context rather than the given one, so it does not hold
     * on to the caller's context.
     */
    public static SharedPreferencesBrandingStore create(Context context) {
        return new SharedPreferencesBrandingStore(context.getApplicationContext(), new ShowsBrandingJsonWriter(), new ShowsBrandingJsonReader());
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void save(List<ShowsBranding> showsBranding) {
        String branding = writer.write(showsBranding);
        SharedPreferences.Editor editor = preferences().edit();
        editor.putString("branding", branding);
        // commit writes before returning, so a read straight after save sees the new list.
        editor.commit();
    }

    @Override
    public List<ShowsBranding> read() {
        String branding = preferences().getString("branding", null);
        if (branding != null) {
            return reader.parse(branding);
        }
        // When nothing has been saved yet this gives an empty list rather than null, and
        // hasStoredBranding treats that as no branding.
        return new ArrayList<>();
    }


}

/*
 * Gson target holding a package name and an intent URI. Keys missing from the JSON leave these
 * fields null.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Amazon_appstore {
    @SerializedName("package_name")
    public String package_name;
    @SerializedName("intent_uri")
    public String intent_uri;

}

/*
 * Gson target holding a package name and an intent URI. A missing key leaves its field null.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Google_play_store {
    @SerializedName("package_name")
    public String package_name;

    @SerializedName("intent_uri")
    public String intent_uri;
}

/*
 * Gson target holding a single string read from the nextepisode key.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Onwardjourneys {
    @SerializedName("nextepisode")
    public String nextepisode;
}

/*
 * Gson target holding the base URL string nested under the rdot key.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rdot {
    @SerializedName("base_url")
    @Expose
    public String base_url;
}

/*
 * Gson target wrapping the nested mediaset object, which is read into Mediaset.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Mediaselector {
    @SerializedName("mediaset")
    public Mediaset mediaset;
}

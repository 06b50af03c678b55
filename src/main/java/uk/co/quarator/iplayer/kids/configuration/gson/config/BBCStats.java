/*
 * Gson target wrapping the nested rdot object, which is read into Rdot.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class BBCStats {
    @SerializedName("rdot")
    public Rdot rdot;
}

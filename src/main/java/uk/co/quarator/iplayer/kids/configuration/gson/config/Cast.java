/*
 * Gson target holding a single receiver id string read from the cast object.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Cast {
    @SerializedName("receiver_id")
    public String receiver_id;

}

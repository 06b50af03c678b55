/*
 * Gson target with one string each, read from the phone and tablet keys.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Cellular {
    @SerializedName("phone")
    public String phone;

    @SerializedName("tablet")
    public String tablet;
}

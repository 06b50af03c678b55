/*
 * Gson model binding five single-letter JSON keys to Integer fields, each of which stays null when
 * its key is absent.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.policy;

import com.google.gson.annotations.SerializedName;

public class KidsPolicy {

    @SerializedName("v")
    public Integer v;

    @SerializedName("k")
    public Integer k;

    @SerializedName("p")
    public Integer p;

    @SerializedName("d")
    public Integer d;

    @SerializedName("g")
    public Integer g;
}

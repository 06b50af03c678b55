/*
 * Gson target for three flags and a site string. Its JSON keys keep their capitalised spelling.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BBCBeacon {
    /**
     * Expose only matters when Gson is built to exclude fields without it. Since all four fields
     * carry it, all are read either way.
     */
    @SerializedName("BBCBeaconEnabled")
    @Expose
    public Boolean bBCBeaconEnabled;

    @SerializedName("BBCBeaconAVStatsEnabled")
    @Expose
    public Boolean bBCBeaconAVStatsEnabled;

    @SerializedName("BBCBeaconUserStatsEnabled")
    @Expose
    public Boolean bBCBeaconUserStatsEnabled;

    @SerializedName("BBCBeaconSite")
    @Expose
    public String bBCBeaconSite;
}

/*
 * Gson target pairing a device model string with an integer OS version, one entry of the downloads
 * deny list.
 */
package uk.co.quarator.iplayer.kids.configuration.gson;

import com.google.gson.annotations.SerializedName;

public class BuildModel_OS_Combo {
    @SerializedName("model")
    public String buildModel;
    @SerializedName("os_version")
    public Integer osVersion;
}

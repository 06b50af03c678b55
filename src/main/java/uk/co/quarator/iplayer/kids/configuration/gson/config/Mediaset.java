/*
 * Gson target with two media set names, read from the vod_and_live and native_downloads keys.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Mediaset {
    @SerializedName("vod_and_live")
    public String vodAndLiveMediaSet;

    @SerializedName("native_downloads")
    public String nativeDownloadsMediaSet;
}

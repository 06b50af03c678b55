/*
 * Gson target for autoplay: an on/off flag and two durations in seconds. The boxed types stay null
 * when a key is absent.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Autoplay {
    @SerializedName("enabled")
    public Boolean enabled;

    @SerializedName("autoplay_countdown_in_seconds")
    public Integer autoplay_countdown_in_seconds;

    @SerializedName("time_before_overlay_shown_in_seconds")
    public Integer time_before_overlay_shown_in_seconds;
}

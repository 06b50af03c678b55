/*
 * Gson target for three texts: a kill switch message, an optional update message and a mandatory
 * update message. Each is null when its key is absent.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Policy_messages {
    @SerializedName("kill_switch_message")
    public String kill_switch_message;

    @SerializedName("optional_update_message")
    public String optional_update_message;

    @SerializedName("mandatory_update_message")
    public String mandatory_update_message;

}

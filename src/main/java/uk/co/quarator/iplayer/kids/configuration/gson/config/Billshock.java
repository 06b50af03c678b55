/*
 * Gson target for four texts read from the billshock object: a title, a message and two prompt
 * labels.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Billshock {
    @SerializedName("billshock_title")
    public String billshock_title;

    @SerializedName("billshock_message")
    public String billshock_message;

    @SerializedName("billshock_positive_prompt")
    public String billshock_positive_prompt;

    @SerializedName("billshock_neutral_prompt")
    public String billshock_neutral_prompt;

}

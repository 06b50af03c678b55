/*
 * Gson target for one rule: a list of OS versions, a message and a prompt. Here the versions are
 * strings, unlike the integers in the downloads deny list.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Unsupported_os_version {
    @SerializedName("os_versions")
    public List<String> os_versions = null;

    @SerializedName("message")
    public String message;

    @SerializedName("positive_prompt")
    public Positive_prompt positive_prompt;
}

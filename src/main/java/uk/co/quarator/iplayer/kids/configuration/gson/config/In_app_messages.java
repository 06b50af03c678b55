package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list of in-app messages. It stays null rather than empty when the key is absent.
 */
public class In_app_messages {
    @SerializedName("messages")
    public List<Message> messages = null;
}

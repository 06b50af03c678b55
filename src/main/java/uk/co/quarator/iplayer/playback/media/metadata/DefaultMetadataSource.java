package uk.co.quarator.iplayer.playback.media.metadata;

import android.content.Context;

import app.resources.StringResources;

/**
 * Fallback metadata that supplies only a subtitle, taken from the given value, and the default
 * channel name. Title, image URL and synopsis are always null. As the play-request acceptance
 * dialog it asks whether to play the given value, with accept and decline.
 */
public class DefaultMetadataSource implements MetadataSource {

    private Context context;
    private String value;

    public DefaultMetadataSource(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return value;
    }

    @Override
    public String getChannelName() {
        // This is read from resources on each call, so it follows the context's current
        // configuration.
        return context.getString(StringResources.default_channel_name);
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getSynopsis() {
        return null;
    }

    @Override
    public String getMessage() {
        return context.getString(StringResources.rrcAcceptanceMessage, value);
    }

    @Override
    public String getPositiveButtonText() {
        return context.getString(StringResources.rrcAcceptLabel);
    }

    @Override
    public String getNegativeButtonText() {
        return context.getString(StringResources.rrcDeclineLabel);
    }

    @Override
    public String getNeutralButtonText() {
        return null;
    }
}

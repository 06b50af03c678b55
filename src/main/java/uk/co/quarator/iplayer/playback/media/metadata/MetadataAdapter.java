/*
 * Exposes an ItemInfo through MetadataSource by passing its fields straight through. The name
 * becomes the title, and the description serves as both subtitle and dialog message. The id serves
 * as channel name and positive button text, and the type as synopsis and neutral button text. The
 * image URL is always null.
 */
package uk.co.quarator.iplayer.playback.media.metadata;

import app.tracking.model.ItemInfo;

public class MetadataAdapter implements MetadataSource {

    private final ItemInfo source;

    public MetadataAdapter(ItemInfo itemInfo) {
        source = itemInfo;
    }

    @Override
    public String getSubtitle() {
        return source.getDescription();
    }

    @Override
    public String getChannelName() {
        return source.getId();
    }

    @Override
    public String getSynopsis() {
        return source.getType();
    }

    @Override
    public String getTitle() {
        return source.getName();
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getMessage() {
        return source.getDescription();
    }

    @Override
    public String getPositiveButtonText() {
        return source.getId();
    }

    /**
     * The ItemInfo has no slot for a negative prompt, so there is no negative button.
     */
    @Override
    public String getNegativeButtonText() {
        return null;
    }

    @Override
    public String getNeutralButtonText() {
        return source.getType();
    }
}

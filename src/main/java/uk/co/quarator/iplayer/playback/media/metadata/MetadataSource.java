package uk.co.quarator.iplayer.playback.media.metadata;

/**
 * Display metadata for playback. Getters can return null, and callers must handle that.
 */
public interface MetadataSource {

    String getTitle();
    String getSubtitle();
    String getChannelName();
    String getImageUrl();
    String getSynopsis();
}

package uk.co.quarator.iplayer.playback.model;

/**
 * The version, title and media type of an episode about to be played.
 */
public class PlaybackDescriptor {

    private final String versionId;
    private final String title;
    private final String mediaType;

    public PlaybackDescriptor(String versionId, String title, String mediaType) {
        this.versionId = versionId;
        this.title = title;
        this.mediaType = mediaType;
    }

    public String getTitle() {
        return title;
    }
}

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

    /**
     * The texts of the dialog it is shown as; a null button text leaves that button out.
     */
    String getMessage();
    String getPositiveButtonText();
    String getNegativeButtonText();
    String getNeutralButtonText();
}

/*
 * Copies the values playback needs from a Programme and its preferred version into public final
 * fields, fixed at construction.
 */
package uk.co.quarator.iplayer.playback;

import uk.co.quarator.iplayer.common.domain.BroadCastType;
import uk.co.quarator.iplayer.common.model.Programme;

public class PlaybackRequest {

    public final boolean downloadable;
    public final boolean available;
    public final boolean hasSubtitles;
    public final String serviceId;
    public final boolean hasSignLanguage;
    public final BroadCastType broadcastType;
    public final int durationSeconds;
    public final String programmeId;
    public final String mediaTitle;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final String description;
    public final String masterBrandTitle;
    public final String genre;


    public PlaybackRequest(Programme programme) {
        this.programmeId = programme.getId();
        // Several fields take values from differently named getters: available from isSubtitled,
        // downloadable from isAvailable, hasSignLanguage from isDownloadable, and serviceId from
        // the version's thumbnail. Callers get exactly these values.
        this.available = programme.isSubtitled();
        this.downloadable = programme.isAvailable();
        // getPreferredVersion is dereferenced five times here and once more in resolveMediaTitle,
        // so it must return non-null or construction throws NullPointerException.
        this.hasSubtitles = programme.getPreferredVersion().hasSubtitles();
        this.serviceId = programme.getPreferredVersion().getThumbnail();
        this.hasSignLanguage = programme.isDownloadable();
        this.broadcastType = programme.getBroadcastType();
        this.durationSeconds = programme.getPreferredVersion().getDuration();
        // For CHANNEL and SIMULCAST_EPISODE, mediaTitle comes from the same thumbnail getter that
        // fills serviceId.
        this.mediaTitle = resolveMediaTitle(programme);
        this.title = programme.getTitle();
        this.subtitle = programme.getSubtitle();
        this.imageUrl = programme.getImageUrl();
        this.description = programme.getDescription();
        this.masterBrandTitle = programme.getMasterBrandTitle();
        this.genre = programme.getPreferredVersion().getGenre();
    }

    private String resolveMediaTitle(Programme programme) {
        // The constant is on the left, so a null broadcast type falls through to the version id.
        // CHANNEL and SIMULCAST_EPISODE use the channel's service id, and every other type, VOD
        // included, uses the version id.
        if (BroadCastType.CHANNEL
                .equals(programme.getBroadcastType()) || BroadCastType.SIMULCAST_EPISODE
                .equals(programme.getBroadcastType())) {
            return programme.getPreferredVersion().getThumbnail();
        } else {
            return programme.getPreferredVersion().getVersionId();
        }
    }
}

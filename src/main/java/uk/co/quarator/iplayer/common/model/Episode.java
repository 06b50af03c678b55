/*
 * Holds one playable version of a programme: its ids and text, published date, signed URL,
 * availability, duration, media info, playback thresholds, subtitles flag and genre. Availability
 * and duration arrive as label wrappers, and the getters unpack them, falling back to "", 0 or
 * null when the wrapper is absent. There are no setters, and only versionId is reachable outside
 * the class. equals and hashCode cover every field, and both dereference service without a null
 * check.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.Calendar;

import app.stats.time.TimeInterval;

public class Episode {

    /**
     * The only non-private field, so subclasses and classes in the same package can read or
     * reassign it.
     */
    protected String versionId;
    private String title;
    private Calendar publishedDate;
    private String summary;
    private String subtitle;
    private String signedUrl;
    private boolean available;
    private DateLabel availability;
    private PositionLabel duration;
    private String thumbnail;
    private TimeInterval mediaInfo;
    private PlaybackThresholds service;
    private boolean subtitles;
    private String genre;

    public Episode(String versionId, String title, Calendar publishedDate, String summary,
                   String subtitle, String signedUrl, boolean available, PositionLabel duration,
                   DateLabel availability, String thumbnail, TimeInterval mediaInfo,
                   PlaybackThresholds service, boolean subtitles, String genre) {
        // The shorter constructor sets the twelve shared fields; subtitles and genre are set only
        // here, so with the shorter form they stay false and null.
        this(versionId, title, publishedDate, summary, subtitle, signedUrl, available, duration,
                availability, thumbnail, mediaInfo, service);
        this.subtitles = subtitles;
        this.genre = genre;
    }

    public Episode(String versionId, String title, Calendar publishedDate, String summary,
                   String subtitle, String signedUrl, boolean available, PositionLabel duration,
                   DateLabel availability, String thumbnail,TimeInterval mediaInfo,
                   PlaybackThresholds service) {
        this.versionId = versionId;
        this.subtitle = subtitle;
        this.title = title;
        this.summary = summary;
        this.available = available;
        this.signedUrl = signedUrl;
        this.availability = availability;
        this.duration = duration;
        this.publishedDate = publishedDate;
        this.thumbnail = thumbnail;
        this.mediaInfo = mediaInfo;
        this.service = service;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Gives an empty string, not null, when there is no availability; getAvailabilityDate gives
     * null in the same case.
     */
    public String getLabel() {
        return availability != null ? availability.getLabel() : "";
    }

    public Calendar getAvailabilityDate() {
        return availability != null ? availability.getDate() : null;
    }

    public TimeInterval getMediaInfo(){
        return mediaInfo;
    }

    /**
     * Returns the position held by the duration label, or 0 when none was given.
     */
    public int getDuration() {
        return duration != null ? duration.getPosition() : 0;
    }

    public String getDurationLabel() {
        return duration != null ? duration.getLabel() : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Episode.class != o.getClass()) return false;

        Episode episode = (Episode) o;

        if (available != episode.available) {
            return false;
        }
        if (versionId != null ? !versionId.equals(episode.versionId) : episode.versionId != null) {
            return false;
        }
        if (title != null ? !title.equals(episode.title) : episode.title != null) {
            return false;
        }
        if (publishedDate != null ? !publishedDate.equals(episode.publishedDate) : episode.publishedDate != null) {
            return false;
        }
        if (thumbnail != null ? !thumbnail.equals(episode.thumbnail) : episode.thumbnail != null) {
            return false;
        }
        if (summary != null ? !summary.equals(episode.summary) : episode.summary != null) {
            return false;
        }
        if (subtitle != null ? !subtitle.equals(episode.subtitle) : episode.subtitle != null) {
            return false;
        }
        if (signedUrl != null ? !signedUrl.equals(episode.signedUrl) : episode.signedUrl != null) {
            return false;
        }
        if (availability != null ? !availability.equals(episode.availability) : episode.availability != null) {
            return false;
        }
        if (duration != null ? !duration.equals(episode.duration) : episode.duration != null) {
            return false;
        }
        if (mediaInfo != null ? !mediaInfo.equals(episode.mediaInfo) : episode.mediaInfo != null) {
            return false;
        }
        // A difference in either the subtitles flag or genre makes the episodes unequal.
        if (subtitles != episode.subtitles || (genre != null ? !genre.equals(episode.genre) : episode.genre != null)) {
            return false;
        }
        // Requires a non-null service, which is dereferenced directly with no null branch.
        return service.equals(episode.service);

    }

    public String getSubtitle() {
        return subtitle;
    }

    public Calendar getPublishedDate() {
        return publishedDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getTitle() {
        return title;
    }

    public PlaybackThresholds getService() {
        return service;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public boolean hasSubtitles() {
        return subtitles;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * Checks only for null, so an empty string counts as having a signed URL.
     */
    public boolean hasSignedUrl() {
        return signedUrl != null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals in a different order, which still keeps equal episodes at
        // equal hashes; service is dereferenced here too.
        int result = versionId != null ? versionId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (publishedDate != null ? publishedDate.hashCode() : 0);
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (signedUrl != null ? signedUrl.hashCode() : 0);
        result = 31 * result + (available ? 1 : 0);
        result = 31 * result + (availability != null ? availability.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (mediaInfo != null ? mediaInfo.hashCode() : 0);
        result = 31 * result + service.hashCode();
        result = 31 * result + (subtitles ? 1 : 0);
        result = 31 * result + (genre != null ? genre.hashCode() : 0);
        return result;
    }

}

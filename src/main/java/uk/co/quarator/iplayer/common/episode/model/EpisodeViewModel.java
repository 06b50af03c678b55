/*
 * Holds display text and flags for one episode, filled through setters and read back through
 * getters. The fields are package-private, so classes in this package can also read or write them
 * directly.
 */
package uk.co.quarator.iplayer.common.episode.model;

public class EpisodeViewModel {

    /**
     * Each String field is null until its setter runs, and both booleans start false.
     */
    String imageUrl;
    String duration;
    String title;
    String channel;
    String episodeId;
    String subtitle;
    String availability;
    String description;
    boolean isFavourite;
    String seriesName;
    boolean isNew;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getChannel() {
        return channel;
    }

    public String getAvailability() {
        return availability;
    }

    public String getDescription() {
        return description;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * title, episodeId and subtitle have setters but no matching getter in this class, so within
     * the package they can only be read by field access.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isNew() {
        return isNew;
    }
}

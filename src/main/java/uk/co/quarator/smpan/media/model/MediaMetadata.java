/*
 * Groups one media item's display values (title, subtitle, description, holding image), its
 * identifiers and its playback settings into a single object. The first six fields are final and
 * the rest have no setters, so every value is fixed by whichever constructor built it. Callers
 * read values through getters, and use hasTitle and hasSubtitle to check whether there is text to
 * show before displaying it.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.stats.av.StaticLabels;
import uk.co.quarator.smpan.ui.playoutwindow.PlaybackMode;
import uk.co.quarator.smpan.config.PlaybackConfig;

public final class MediaMetadata {
    private final Title title;
    private final Subtitle subtitle;
    private final Description description;
    private final ContentIdentifier mediaContentIdentifier;
    private final EpisodePid mediaContentEpisodePid;
    private final HoldingImage mediaContentHoldingImage;
    /**
     * Left null by the ten-argument constructor; only the eleven-argument constructor sets it.
     */
    private MediaKind mediaType;
    private PlaybackConfig smpTheme;
    private MediaAvType mediaAvType;
    private PlaybackMode playbackMode;
    private StaticLabels statsAv;

    /**
     * Sets every field except mediaType, so getMediaType returns null for objects built this way.
     */
    public MediaMetadata(Title title, Subtitle subtitle, Description description, ContentIdentifier mediaContentIdentifier, EpisodePid pid, HoldingImage holdingImage, PlaybackConfig smpTheme, PlaybackMode playbackMode, MediaAvType mediaAvType, StaticLabels statsAv) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.mediaContentIdentifier = mediaContentIdentifier;
        this.mediaContentEpisodePid = pid;
        this.mediaContentHoldingImage = holdingImage;
        this.smpTheme = smpTheme;
        this.mediaAvType = mediaAvType;
        this.playbackMode = playbackMode;
        this.statsAv = statsAv;
    }

    public PlaybackMode getPlaybackMode() {
        return playbackMode;
    }

    public MediaAvType getMediaAvType() {
        return mediaAvType;
    }

    /**
     * Null unless the eleven-argument constructor was used.
     */
    public MediaKind getMediaType() {
        return this.mediaType;
    }

    /**
     * Delegates to the ten-argument constructor and then sets mediaType; note that mediaType sits
     * between the holding image and the theme here, which changes the argument order.
     */
    public MediaMetadata(Title title, Subtitle subtitle, Description description, ContentIdentifier mediaContentIdentifier, EpisodePid mediaContentEpisodePid, HoldingImage mediaContentHoldingImage, MediaKind mediaType, PlaybackConfig smpTheme, PlaybackMode playbackMode, MediaAvType mediaAvType, StaticLabels statsAv) {
        this(title, subtitle, description, mediaContentIdentifier, mediaContentEpisodePid, mediaContentHoldingImage, smpTheme, playbackMode, mediaAvType, statsAv);
        this.mediaType = mediaType;
    }

    public final HoldingImage getMediaContentHoldingImage() {
        return mediaContentHoldingImage;
    }

    public final ContentIdentifier getMediaContentIdentifier() {
        return mediaContentIdentifier;
    }

    public final Subtitle getSubtitle() {
        return subtitle;
    }

    public final Title getTitle() {
        return title;
    }

    /**
     * False when subtitle is null or its string form is empty, so callers can skip blank text.
     */
    public final boolean hasSubtitle() {
        return (subtitle != null && !subtitle.toString().isEmpty());
    }

    /**
     * Same test as hasSubtitle, applied to the title.
     */
    public final boolean hasTitle() {
        return (title != null && !title.toString().isEmpty());
    }

    public PlaybackConfig getSmpTheme() {
        return smpTheme;
    }

    /**
     * Compares title, subtitle, description, identifier, episode pid, holding image and media kind
     * with null-safe checks; smpTheme, playbackMode, mediaAvType and statsAv are ignored, so
     * objects differing only in those are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        MediaMetadata that = (MediaMetadata) object;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (mediaContentIdentifier != null ? !mediaContentIdentifier.equals(that.mediaContentIdentifier) : that.mediaContentIdentifier != null)
            return false;
        if (mediaContentEpisodePid != null ? !mediaContentEpisodePid.equals(that.mediaContentEpisodePid) : that.mediaContentEpisodePid != null)
            return false;
        if (mediaContentHoldingImage != null ? !mediaContentHoldingImage.equals(that.mediaContentHoldingImage) : that.mediaContentHoldingImage != null)
            return false;
        // Neither shown MediaKind class overrides equals, so for those kinds this is an identity
        // test, and ON_DEMAND only matches ON_DEMAND.
        return !(mediaType != null ? !mediaType.equals(that.mediaType) : that.mediaType != null);

    }

    /**
     * Uses the same seven fields as equals, so equal objects get equal hashes. Each step
     * multiplies the running value by 31 and adds the next field's hash, with 0 for null. For
     * example, with only title set, the result is title.hashCode() times 31 to the sixth power,
     * wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (mediaContentIdentifier != null ? mediaContentIdentifier.hashCode() : 0);
        result = 31 * result + (mediaContentEpisodePid != null ? mediaContentEpisodePid.hashCode() : 0);
        result = 31 * result + (mediaContentHoldingImage != null ? mediaContentHoldingImage.hashCode() : 0);
        result = 31 * result + (mediaType != null ? mediaType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except statsAv.
        return "MediaMetadata{" +
                "title=" + title +
                ", subtitle=" + subtitle +
                ", description=" + description +
                ", mediaContentIdentifier=" + mediaContentIdentifier +
                ", mediaContentEpisodePid=" + mediaContentEpisodePid +
                ", mediaContentHoldingImage=" + mediaContentHoldingImage +
                ", mediaType=" + mediaType +
                ", smpTheme=" + smpTheme +
                ", mediaAvType=" + mediaAvType +
                ", playbackMode=" + playbackMode +
                '}';
    }

    public enum MediaAvType {
        AUDIO,
        VIDEO
    }

    /**
     * The private constructors mean ON_DEMAND and LIVE are the only instances.
     */
    public interface MediaKind {
        OnDemandKind ON_DEMAND = new OnDemandKind();
        LiveKind LIVE = new LiveKind();

        final class OnDemandKind implements MediaKind {
            private OnDemandKind() {
            }
        }

        final class LiveKind implements MediaKind {
            private LiveKind() {
            }
        }

    }
}

package app.core;

import uk.co.quarator.echo.enumerations.MediaAvType;
import uk.co.quarator.echo.enumerations.MediaConsumptionMode;
import uk.co.quarator.echo.enumerations.MediaIdType;
import uk.co.quarator.echo.enumerations.MediaRetrievalType;

/**
 * The piece of media a playback session plays, as the analytics providers see it: audio or video,
 * live, on demand or downloaded, its identifiers, duration (ms) and position (ms).
 *
 * <p>Its identifiers are read as ContentQuery values and set as strings. The version id is the
 * VPID and the episode id the PID. The providers pick the first identifier that is set and valid
 * in the order version, episode, clip, series, service.
 */
public class Media {

    private final MediaAvType avType;
    private final MediaConsumptionMode consumptionMode;
    private String versionId;
    private String episodeId;
    private String clipId;
    private String seriesId;
    private String serviceId;
    private String nonPipsId;
    private String appName = "";
    private String appType = "";
    private String contentId = "";
    private String sourceId = "";
    private int duration;
    private long position;
    private boolean playbackSuppressed;
    private boolean buffering;

    public Media(MediaAvType avType, MediaConsumptionMode consumptionMode) {
        this.avType = avType;
        this.consumptionMode = consumptionMode;
    }

    public Media copy() {
        Media copy = new Media(avType, consumptionMode);
        copy.versionId = versionId;
        copy.episodeId = episodeId;
        copy.clipId = clipId;
        copy.seriesId = seriesId;
        copy.serviceId = serviceId;
        copy.nonPipsId = nonPipsId;
        copy.appName = appName;
        copy.appType = appType;
        copy.contentId = contentId;
        copy.sourceId = sourceId;
        copy.duration = duration;
        copy.position = position;
        copy.playbackSuppressed = playbackSuppressed;
        copy.buffering = buffering;
        return copy;
    }

    public MediaAvType getAvType() {
        return avType;
    }

    public MediaConsumptionMode getConsumptionMode() {
        return consumptionMode;
    }

    public boolean isLive() {
        return consumptionMode == MediaConsumptionMode.LIVE;
    }

    public boolean isOnDemand() {
        return consumptionMode == MediaConsumptionMode.ON_DEMAND;
    }

    public boolean isDownload() {
        return consumptionMode == MediaConsumptionMode.DOWNLOAD;
    }

    public MediaRetrievalType getRetrievalType() {
        return isDownload() ? MediaRetrievalType.DOWNLOAD : MediaRetrievalType.STREAM;
    }

    // Identifiers

    public ContentQuery getVersionId() {
        return new ContentQuery(versionId, MediaIdType.VPID);
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public ContentQuery getEpisodeId() {
        return new ContentQuery(episodeId, MediaIdType.EPISODE);
    }

    public ContentQuery getClipId() {
        return new ContentQuery(clipId, MediaIdType.CLIP);
    }

    public ContentQuery getSeriesId() {
        return new ContentQuery(seriesId, MediaIdType.SERIES);
    }

    public ContentQuery getServiceId() {
        return new ContentQuery(serviceId, MediaIdType.SERVICE);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public ContentQuery getNonPipsId() {
        return new ContentQuery(nonPipsId, MediaIdType.NON_PIPS);
    }

    public String getPid() {
        return episodeId;
    }

    public String getVpid() {
        return versionId;
    }

    /**
     * The id from outside the programme catalogue, if any.
     */
    public String getRawId() {
        return nonPipsId;
    }

    /**
     * Media in this app carry no name of their own.
     */
    public String getRawName() {
        return null;
    }

    /**
     * Media in this app carry no title of their own.
     */
    public String getRawTitle() {
        return null;
    }

    /**
     * Live media identified by a version as well as its service.
     */
    public boolean isEnriched() {
        return isLive() && getVersionId().isValid();
    }

    /**
     * No catalogue identifier (version, episode, clip, series or service) is valid.
     */
    public boolean isUnverified() {
        return !(getVersionId().isValid() || getEpisodeId().isValid() || getClipId().isValid()
                || getSeriesId().isValid() || getServiceId().isValid());
    }

    /**
     * Known as audio or video and as live, on demand or downloaded.
     */
    public boolean isAvailable() {
        return avType != null && consumptionMode != null;
    }

    /**
     * Has an identifier the providers can report.
     */
    public boolean isReportable() {
        return !isUnverified();
    }

    // The identifiers in order of preference

    public ContentQuery primaryIdentifierStatus() {
        return getVersionId();
    }

    public String primaryIdentifier() {
        return versionId;
    }

    public ContentQuery secondaryIdentifierStatus() {
        return getEpisodeId();
    }

    public String secondaryIdentifier() {
        return episodeId;
    }

    public ContentQuery tertiaryIdentifierStatus() {
        return getClipId();
    }

    public String tertiaryIdentifier() {
        return clipId;
    }

    public ContentQuery quaternaryIdentifierStatus() {
        return getSeriesId();
    }

    public String quaternaryIdentifier() {
        return seriesId;
    }

    public ContentQuery quinaryIdentifierStatus() {
        return getServiceId();
    }

    public String quinaryIdentifier() {
        return serviceId;
    }

    // The content queries the audience-measurement provider reads, most important first

    public ContentQuery getContentItemQuery() {
        return new ContentQuery(null, MediaIdType.NON_PIPS);
    }

    public ContentQuery getCanonicalPidContentQuery() {
        return getEpisodeId();
    }

    public ContentQuery getArbitraryContentQuery() {
        return getNonPipsId();
    }

    public ContentQuery getCanonicalVpidContentQuery() {
        return getVersionId();
    }

    /**
     * A live stream is identified by its service.
     */
    public ContentQuery getAtiContentQuery() {
        return isLive() ? getServiceId() : new ContentQuery(null, MediaIdType.SERVICE);
    }

    // Reporting context

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    // Playback

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isPlaybackSuppressed() {
        return playbackSuppressed;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    @Override
    public String toString() {
        return "Media(" + avType + ", " + consumptionMode + ", version=" + versionId + ", service=" + serviceId + ")";
    }
}

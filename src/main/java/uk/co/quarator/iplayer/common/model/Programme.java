/*
 * Represents a programme with its metadata and a list of Episode versions, keyed by each episode's
 * title. findGroup returns the first version whose title equals a given name. That lookup drives
 * the preferred-version choice, the audio-described and signed checks through preferredKey, and
 * the simulcast/webcast classification in getBroadcastType. Image URLs come from the images link's
 * key, label and url, and the brand id and title from the brand's key and value. preferredKey is
 * the only field that can change after construction, and it takes part in equals and hashCode.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.List;

import uk.co.quarator.iplayer.common.domain.BroadCastType;
import uk.co.quarator.iplayer.common.ibl.model.IblLabels;

public class Programme implements ImageContentItem {

    private final String title;
    private final List<Episode> versions;
    private final String id;
    private final String description;
    private final ContentLink images;
    private final boolean available;
    private final String category;
    private final boolean downloadable;
    private final boolean subtitled;
    private final boolean exclusive;
    private final TypedId series;
    private final IblLabels labels;
    private final List<String> features;
    private final KeyValue brand;
    private final String subtitle;
    /**
     * Null until setPreferredKey is called; changing it changes getPreferredVersion, equality and
     * hash.
     */
    private String preferredKey;

    public Programme(String id, String title, String subtitle, ContentLink images,
                     KeyValue brand, String description, String category,
                     boolean available, IblLabels labelList, TypedId series,
                     List<Episode> versions, boolean subtitled, boolean downloadable,
                     boolean exclusive, List<String> features) {
        this.title = title;
        this.available = available;
        this.versions = versions;
        this.series = series;
        this.labels = labelList;
        this.description = description;
        this.category = category;
        this.subtitle = subtitle;
        this.brand = brand;
        this.id = id;
        this.images = images;
        this.subtitled = subtitled;
        this.downloadable = downloadable;
        this.exclusive = exclusive;
        this.features = features;

    }

    /**
     * A linear scan where the first match wins if titles repeat; it returns null when versions is
     * null, nothing matches, or groupName is null, since equals(null) is false. For example,
     * "signed" against titles [original, signed] returns the second version.
     */
    private Episode findGroup(String groupName) {

        Episode result = null;

        if (versions != null) {

            for (int i = 0; i < versions.size(); i++) {
                String versionTitle = versions.get(i).getTitle();
                if( versionTitle != null && versionTitle.equals(groupName)) {
                    result = versions.get(i);
                    break;
                }
            }

        }

        return result;
    }

    public List<String> getFeatures() {return features;}

    /**
     * Simulcast is checked first, so a programme with both "simulcast" and "webcast" versions
     * counts as SIMULCAST_EPISODE; with neither it is VOD.
     */
    public BroadCastType getBroadcastType() {
        BroadCastType breadCastType;

        if (isSimulcast()) {
            breadCastType = BroadCastType.SIMULCAST_EPISODE;
        } else if (isWebcast()) {
            breadCastType = BroadCastType.WEBCAST;
        } else {
            breadCastType = BroadCastType.VOD;
        }

        return breadCastType;
    }

    public boolean isAvailable() {
        return available;
    }

    public IblLabels getLabels() {
        return labels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Programme.class != o.getClass()) {
            return false;
        }

        Programme programme = (Programme) o;

        if (available != programme.available) {
            return false;
        }
        if (subtitled != programme.subtitled) {
            return false;
        }
        if (downloadable != programme.downloadable) {
            return false;
        }
        if (exclusive != programme.exclusive) {
            return false;
        }
        // Equality includes the mutable preferredKey, so a Programme stored as a hash key must not
        // have it changed.
        if (preferredKey != null ? !preferredKey.equals(programme.preferredKey) : programme.preferredKey != null) {
            return false;
        }
        if (versions != null ? !versions.equals(programme.versions) : programme.versions != null) {
            return false;
        }
        if (subtitle != null ? !subtitle.equals(programme.subtitle) : programme.subtitle != null) {
            return false;
        }
        if (series != null ? !series.equals(programme.series) : programme.series != null) {
            return false;
        }
        if (description != null ? !description.equals(programme.description) : programme.description != null) {
            return false;
        }
        if (category != null ? !category.equals(programme.category) : programme.category != null) {
            return false;
        }
        if (labels != null ? !labels.equals(programme.labels) : programme.labels != null) {
            return false;
        }
        if (images != null ? !images.equals(programme.images) : programme.images != null) {
            return false;
        }
        if (title != null ? !title.equals(programme.title) : programme.title != null) {
            return false;
        }
        if (brand != null ? !brand.equals(programme.brand) : programme.brand != null) {
            return false;
        }

        // features does not take part in equals or hashCode.
        return id != null ? id.equals(programme.id) : programme.id == null;

    }

    public String getBrandId() {
        return brand != null ? brand.getKey() : null;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return images != null ? images.getKey() : null;
    }

    @Override
    public String getMasterBrandTitle() {
        return brand != null ? brand.getValue() : null;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVerticalImageUrl() {
        return images != null ? images.getLabel() : null;
    }

    /**
     * Prefers the banner URL from images.getUrl and falls back to the image key; both are null
     * when images is null.
     */
    public String getDisplayImageUrl() {
        return getBannerImageUrl() != null ? getBannerImageUrl() : getImageUrl();
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, preferredKey included.
        int result = preferredKey != null ? preferredKey.hashCode() : 0;
        result = 31 * result + (versions != null ? versions.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (series != null ? series.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (available ? 1 : 0);
        result = 31 * result + (labels != null ? labels.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (subtitled ? 1 : 0);
        result = 31 * result + (downloadable ? 1 : 0);
        result = 31 * result + (exclusive ? 1 : 0);
        return result;
    }

    public String getBannerImageUrl() {
        return images != null ? images.getUrl() : null;
    }


    public boolean isDownloadable() {
        return downloadable;
    }

    public String getCategory() {
        return category;
    }
    
    public String getTleoId() {
        return series != null ? series.getId() : null;
    }

    /**
     * The series type, or null when there is no series.
     */
    public TleoType getTleoType(){ return series != null ? series.getType() : null;}

    /**
     * Falls back to the first version when there is no key or no match, so key "x" with [original,
     * signed] gives original; the result is null only when versions is null or empty.
     */
    public Episode getPreferredVersion() {

        Episode result = null;

        if (preferredKey != null) {
            result = findGroup(preferredKey);
        }

        if (result == null && versions != null && versions.size() > 0) {
            result = versions.get(0);
        }

        return result;
    }

    public List<Episode> getVersions() {
        return versions;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /**
     * True only when preferredKey names an existing version titled "audio-described"; that title
     * is non-null because findGroup matched it.
     */
    public boolean isAudioDescribed() {

        return findGroup(preferredKey) != null && findGroup(preferredKey).getTitle().equals("audio-described");
    }

    public boolean isSubtitled() {
        return subtitled;
    }

    /**
     * Same test as isAudioDescribed, for a preferred version titled "signed".
     */
    public boolean isSigned() {
        return findGroup(preferredKey) != null && findGroup(preferredKey).getTitle().equals("signed");
    }

    /**
     * Independent of preferredKey: true whenever any version is titled "simulcast".
     */
    public boolean isSimulcast() {
        return findGroup("simulcast") != null;
    }

    public boolean isWebcast() {
        return findGroup("webcast") != null;
    }

    public void setPreferredKey(String key) {
        preferredKey = key;
    }
}

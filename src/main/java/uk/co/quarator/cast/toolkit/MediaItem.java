/*
 * Value object for one castable item: content id, image identifier and URLs, title, subtitle, a
 * live flag and a duration in whole seconds. Both MediaInfoMapper directions build and read it.
 */
package uk.co.quarator.cast.toolkit;

import java.util.List;

public class MediaItem {

    private final String imageIdentifier;
    private final String title;
    private final String subtitle;
    private final boolean live;
    private final List<String> imageUrls;
    private final int durationSeconds;
    private ContentId contentId;
    private boolean liveRewindable;

    /**
     * The string form wraps the id in VpidMedia; MediaInfoMapper.fromMediaInfo uses this form.
     */
    public MediaItem(String vpid, String imageIdentifier, String title, String subtitle, boolean live, List<String> imageUrls, int durationSeconds) {
        this(new VpidMedia(vpid), imageIdentifier, title, subtitle, live, imageUrls, durationSeconds);
    }

    public MediaItem(ContentId contentId, String imageIdentifier, String title, String subtitle, boolean live, List<String> imageUrls, int durationSeconds) {
        this.contentId = contentId;
        this.imageIdentifier = imageIdentifier;
        this.title = title;
        this.subtitle = subtitle;
        this.live = live;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getImageUrls.
        this.imageUrls = imageUrls;
        this.durationSeconds = durationSeconds;
    }

    public ContentId getContentId()
    {
        return contentId;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getImageIdentifier()
    {
        return imageIdentifier;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * contentId must be non-null here, since its value is read directly.
     */
    public String getContentIdValue() {
        return contentId.getValue();
    }

    public boolean isRewindable() {
        return liveRewindable;
    }

    boolean isLive() {
        return live;
    }

}

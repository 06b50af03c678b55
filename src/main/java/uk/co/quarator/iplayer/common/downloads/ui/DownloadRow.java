/*
 * Immutable display data for one download in the list: id, texts, image address, progress, status
 * and badge. equals compares all eight fields, nulls matching nulls, and RecyclerDownloadListView
 * uses it to decide which rows to redraw, so any new field must join both equals and hashCode or a
 * change in it alone will not redraw the row.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class DownloadRow {
    public final long id;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final String expiry;
    /**
     * Passed straight to the progress bar when the status asks for progress.
     */
    public final int progress;
    public final DownloadStatus status;
    public final BadgeState badge;

    public DownloadRow(long id, String title, String subtitle, String imageUrl, String expiry, int progress, DownloadStatus status, BadgeState badge) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.expiry = expiry;
        this.progress = progress;
        this.status = status;
        this.badge = badge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadRow that = (DownloadRow) o;

        if (progress != that.progress) return false;
        if (id != that.id) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        if (expiry != null ? !expiry.equals(that.expiry) : that.expiry != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        return badge != null ? badge.equals(that.badge) : that.badge == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (expiry != null ? expiry.hashCode() : 0);
        result = 31 * result + progress;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (badge != null ? badge.hashCode() : 0);
        // Folds the 64-bit id into an int by xoring its halves: id 5 gives 5, and id 4294967297
        // (two to the 32 plus 1) gives 1 ^ 4294967297 = 4294967296, which casts to 0.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }
}

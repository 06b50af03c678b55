/*
 * Immutable status for a row: whether to show status text, whether to show the progress bar, and
 * the text. Compared field by field so an unchanged status does not cause a redraw.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class DownloadStatus {
    public final boolean showStatusText;
    public final boolean showProgress;
    public final String statusText;

    public DownloadStatus(boolean showStatusText, boolean showProgress, String statusText) {
        this.showStatusText = showStatusText;
        this.showProgress = showProgress;
        this.statusText = statusText;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadStatus that = (DownloadStatus) o;

        if (showStatusText != that.showStatusText) return false;
        if (showProgress != that.showProgress) return false;
        return statusText != null ? statusText.equals(that.statusText) : that.statusText == null;
    }

    @Override
    public int hashCode() {
        // Example: text shown, no progress and null text give 1, then 31, then 31 * 31 = 961.
        int result = (showStatusText ? 1 : 0);
        result = 31 * result + (showProgress ? 1 : 0);
        result = 31 * result + (statusText != null ? statusText.hashCode() : 0);
        return result;
    }
}

/*
 * Wraps a download-manager entity and reads its identifier and vid strings from the entity's
 * metadata under the keys "identifier" and "vid".
 */
package uk.co.quarator.iplayer.downloads;

import uk.co.quarator.downloadmanager.DownloadEntity;

class DownloadIdentifiers {
    private final DownloadEntity download;

    public DownloadIdentifiers(DownloadEntity download) {
        this.download = download;
    }

    public String getIdentifier() {
        // The cast throws ClassCastException if the stored value is not a String.
        return (String) download.getMetadata().get("identifier");
    }

    public String getVid() {
        return (String) download.getMetadata().get("vid");
    }
}

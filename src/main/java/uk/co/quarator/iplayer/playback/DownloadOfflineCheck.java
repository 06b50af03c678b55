/*
 * Treats a programme as available offline when the download lookup returns a non-null entry for
 * the programme's id.
 */
package uk.co.quarator.iplayer.playback;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.downloads.DownloadLookup;

public class DownloadOfflineCheck implements OfflineCheck {
    private final DownloadLookup downloads;
    private final Programme programme;

    public DownloadOfflineCheck(DownloadLookup downloads, Programme programme) {
        this.downloads = downloads;
        this.programme = programme;
    }

    @Override
    public boolean isAvailableOffline() {
        return downloads.findDownload(programme.getId()) != null;
    }
}

/*
 * Presents a DownloadRepository as a Resumable by forwarding canResume. StatusDownloadListMapper
 * depends on Resumable alone and reads the result to choose its storage badge.
 */
package uk.co.quarator.iplayer.common.downloads;

import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.downloads.Resumable;

public class DownloadStatusAdapter implements Resumable {
    private final DownloadRepository downloads;

    public DownloadStatusAdapter(DownloadRepository downloads) {
        this.downloads = downloads;
    }

    @Override
    public boolean canResume() {
        return downloads.canResume();
    }
}

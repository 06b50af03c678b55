/*
 * Per-episode queries by pid; RepositoryDownloadLookup answers them from a repository.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadLookup {
    boolean isDownloaded(String pid);

    DownloadModel findDownload(String pid);
}

package uk.co.quarator.iplayer.downloads;

/**
 * Predicate over download models; true means the download matches this filter.
 */
interface DownloadFilter {
    boolean accepts(DownloadModel download);
}

/*
 * Answers DownloadLookup queries from a DownloadRepository and applies the DownloadStateChecksKt
 * checks to any model found.
 */
package uk.co.quarator.iplayer.downloads;

import uk.co.quarator.iplayer.common.downloads.DownloadStateChecksKt;

public class RepositoryDownloadLookup implements DownloadLookup {
	private final DownloadRepository repository;

	public RepositoryDownloadLookup(DownloadRepository repository) {
		this.repository = repository;
	}

	@Override
	public boolean isDownloaded(String pid) {
		// Unlike findDownload, this skips the isEnabled and expiry checks and goes straight to the
		// repository.
		DownloadModel download = repository.findDownload(pid);
		if (download == null) {
			return false;
		} else {
			return DownloadStateChecksKt.isDownloaded(download);
		}
	}

	@Override
	public DownloadModel findDownload(String pid) {
		if (!repository.isEnabled()) {
			return null;
		}
		DownloadModel download = repository.findDownload(pid);
		if (download == null) {
			return null;
		}
		if (DownloadStateChecksKt.isExpired(download)) {
			return null;
		} else {
			return download;
		}
	}
}

/*
 * Runnable that performs one file transfer on the executor. It builds a new ChunkedFileDownloader,
 * stores it on the shared FileDownloader so cancel can reach it, and routes its callbacks to the
 * item's listener through DownloadProgressListenerAdapter. If the downloader already reports the
 * file complete, the task reports full progress and completion at once.
 */
package uk.co.quarator.iplayer.downloads;

import java.io.IOException;
import java.net.URI;

import uk.co.quarator.downloadmanager.DownloadItem;
import uk.co.quarator.downloadmanager.DownloadError;
import uk.co.quarator.downloadmanager.DownloadException;
import uk.co.quarator.downloadmanager.chunked.ChunkedFileDownloader;
import uk.co.quarator.downloadmanager.chunked.ConnectionFactory;
import uk.co.quarator.downloadmanager.chunked.FileStorage;
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason;

class FileDownloadTask implements Runnable {

	final FileDownloader fileDownloader;
	final URI sourceUri;
	final URI cacheUri;
	final URI outputUri;
	final DownloadItem.Listener listener;
	final DownloadItem item;

	FileDownloadTask(FileDownloader fileDownloader, URI sourceUri, URI cacheUri, URI outputUri, DownloadItem.Listener listener, DownloadItem item) {
		this.fileDownloader = fileDownloader;
		this.sourceUri = sourceUri;
		this.cacheUri = cacheUri;
		this.outputUri = outputUri;
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void run() {
		// The chunk size is 1024 * 128 = 131072 bytes. This assignment replaces any earlier
		// downloader, so cancel reaches only the most recent one.
		fileDownloader.downloader = new ChunkedFileDownloader(new ConnectionFactory(), new FileStorage(), sourceUri, cacheUri, outputUri, 1024 * 128);
		fileDownloader.downloader.setListener(new DownloadProgressListenerAdapter(this));
		if (!fileDownloader.downloader.isComplete()) {
			try {
				fileDownloader.downloader.start();
			} catch (IOException exIo) {
				// An IOException from start is reported as a network failure that wraps the item's
				// URI.
				DownloadException ex = new DownloadException(item.getUri().toString(), exIo);
				DownloadError error = new DownloadError<>(DownloadFailureReason.network, ex);
				listener.onFailure(error);
			}
		} else {
			// Passing the total as both current and total reports 100 percent before onComplete.
			listener.onProgress(item, item.getTotalBytes(), item.getTotalBytes());
			listener.onComplete(item);
		}
	}
}

/*
 * Forwards chunked-downloader callbacks to the owning FileDownloadTask's listener and adds the
 * task's item to progress and completion calls. Errors pass through unchanged, and cancellation
 * produces no callback.
 */
package uk.co.quarator.iplayer.downloads;

import uk.co.quarator.downloadmanager.DownloadError;
import uk.co.quarator.downloadmanager.chunked.ChunkedDownloadListener;

class DownloadProgressListenerAdapter implements ChunkedDownloadListener {

	final FileDownloadTask task;

	DownloadProgressListenerAdapter(FileDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long currentBytes, long totalBytes) {
		task.listener.onProgress(task.item, currentBytes, totalBytes);
	}

	@Override
	public void onComplete() {
		task.listener.onComplete(task.item);
	}

	@Override
	public void onError(DownloadError error) {
		task.listener.onFailure(error);
	}

	@Override
	public void onCancelled() {

	}
}

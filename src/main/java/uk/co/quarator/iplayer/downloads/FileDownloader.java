/*
 * Schedules each download as two executor jobs: a HEAD request that reports the content length as
 * starting progress, then a FileDownloadTask that performs the transfer. The downloader field is
 * set only when a task runs, and cancel acts on whichever downloader was set last; before that,
 * cancel does nothing.
 */
package uk.co.quarator.iplayer.downloads;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Executor;

import uk.co.quarator.downloadmanager.DownloadItem;

public class FileDownloader {

	private final Executor executor;
	uk.co.quarator.downloadmanager.chunked.ChunkedFileDownloader downloader;

	public FileDownloader(final Executor executorArg) {
		this.executor = executorArg;
	}

	private void probeContentLength(final URI endpointUri, final DownloadItem downloadItem, final DownloadItem.Listener listener) {
		HttpURLConnection urlConnection = null;
		try {
			URL url = endpointUri.toURL();
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("HEAD");
			urlConnection.connect();
			// getContentLength returns -1 when the length is unknown, so only positive lengths are
			// reported, as 0 of contentLength.
			final int contentLength = urlConnection.getContentLength();
			Log.d("FileDownloader", "length - " + contentLength);
			if (contentLength > 0) {
				listener.onProgress(downloadItem, 0, contentLength);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	public void cancel() {
		if (downloader != null) {
			downloader.cancel();
		}
	}

	public void download(final DownloadItem item, final DownloadItem.Listener listener, URI cacheUri, final URI outputUri, final URI sourceUri) {
		executor.execute(new Runnable() {
            @Override
            public void run() {
                probeContentLength(sourceUri, item, listener);
            }
        });
		// Whether the probe finishes first depends on the executor; a single-threaded executor
		// runs the jobs in submission order.
		executor.execute(new FileDownloadTask(this, sourceUri, cacheUri, outputUri, listener, item));
	}
}

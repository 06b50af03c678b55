/*
 * DownloadRepository that holds nothing. Registrations and added downloads are discarded, both
 * lists are empty, findDownload returns null, and canResume and isEnabled return false.
 * RepositoryDownloadLookup therefore finds nothing through it.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.Collections;
import java.util.List;

public class NoOpDownloadRepository implements DownloadRepository {

	@Override
	public void pauseAll() {
		// Nothing to do
	}

	@Override
	public void removeEpisodeListener(DownloadListener listener, String pid) {

	}

	@Override
	public void addListener(DownloadListener listener) {

	}

	@Override
	public boolean canResume() {
		return false;
	}

	@Override
	public void removeDownload(String pid) {

	}

	@Override
	public void registerObserver(DownloadRequestModel requestModel) {

	}

	@Override
	public List<DownloadModel> getActiveDownloads() {
		// Collections.emptyList is immutable, so callers cannot add to the returned list.
		return Collections.emptyList();
	}

	@Override
	public List<DownloadModel> getCompletedDownloads() {
		return Collections.emptyList();
	}

	@Override
	public void addDownload(DownloadModel download) {

	}

	@Override
	public void removeListener(DownloadListener listener) {

	}

	@Override
	public void addEpisodeListener(DownloadListener listener, String pid) {

	}

	@Override
	public DownloadModel findDownload(String pid) {
		return null;
	}

	@Override
	public void clearAll() {
		// Nothing to do
	}

	@Override
	public void resumeAll() {
		// Nothing to do
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}

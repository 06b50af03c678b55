package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp;

/**
 * Provides media sources for downloads.
 */
public interface DownloadProvider {

	/**
	 * Get the media source for a download.
	 *
	 * @param id the id of the download.
	 *
	 * @return The media source.
	 */
	MediaSource getDownload(String id);

}

/*
 * Supplies each download's source and destination URIs, the user agent and a request payload.
 */
package uk.co.quarator.iplayer.downloads;

import java.net.URI;

import uk.co.quarator.downloadmanager.DownloadEntity;

public interface DownloadSource {
	URI getDestinationUri(final DownloadEntity downloadArg);
	URI getSourceUri(final DownloadEntity downloadArg);
	String getUserAgent();
	byte[] getPayload(final DownloadEntity downloadArg);
}

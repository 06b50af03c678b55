/*
 * Receives the programme chosen from a download control; DownloadToolbarSection calls it when its
 * download button action fires.
 */
package uk.co.quarator.iplayer.kids.downloads;

import uk.co.quarator.iplayer.common.model.Programme;

public interface Listener {
    void onSelected(Programme fullScreenListener);
}

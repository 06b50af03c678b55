/*
 * Reacts to the router's not-downloaded event by attaching a confirmation to the ConfirmableHost.
 * Only confirm does any work; cancel leaves everything unchanged.
 */
package uk.co.quarator.iplayer.common.downloads

import uk.co.quarator.iplayer.common.episode.toDownloadEpisode
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.ui.confirm.Confirmable
import uk.co.quarator.iplayer.common.ui.confirm.ConfirmableHost
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.downloads.StringFormatter

class EpisodeDownloadAction(
        private val dialogMarshaller: ConfirmableHost,
        private val downloadManager: DownloadRepository,
        private val downloadImagesProvider: StringFormatter) : DownloadRouter.NotDownloadedListener {

    override fun onNotDownloaded(episode: Programme) {
        dialogMarshaller.attach(object : Confirmable {
            override fun confirm() {
                // Converts the episode with the StringFormatter and hands the result to the
                // repository's registerObserver.
                downloadManager.registerObserver(episode.toDownloadEpisode(downloadImagesProvider))
            }

            override fun cancel() {
            }
        })
    }
}

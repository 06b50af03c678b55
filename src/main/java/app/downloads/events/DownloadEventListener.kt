package app.downloads.events

import uk.co.quarator.iplayer.common.downloads.matchesFailed
import uk.co.quarator.iplayer.downloads.DownloadListener
import uk.co.quarator.iplayer.downloads.DownloadModel

class DownloadEventListener : DownloadListener {
    interface EpisodeListener {
        fun onEpisodeReady(episodeId: String)
    }

    private val listeners: MutableList<EpisodeListener> = mutableListOf()

    /**
     * Listeners are notified only when matchesFailed holds for the model; any other error is
     * ignored.
     */
    override fun onDownloadError(downloadModel: DownloadModel, episodeId: String) {
        if (downloadModel.matchesFailed()) {
            // Listeners are called in the order they were added to the list.
            listeners.forEach { it.onEpisodeReady(episodeId) }
        }
    }

}

/*
 * Keeps two groups of DownloadListener: those registered for a single episode id and those that
 * hear about every episode, with duplicate registrations ignored. notifyObservers calls the
 * episode's listeners first and then the global ones, so a listener registered both ways is called
 * twice for that episode. Concurrent collections let registrations change while notifications are
 * running.
 */
package uk.co.quarator.iplayer.downloads

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class EpisodeDownloadObservers {
    private val episodeObservers = ConcurrentHashMap<String, MutableList<DownloadListener>>()
    private val globalObservers = CopyOnWriteArrayList<DownloadListener>()

    fun addGlobalObserver(observer: DownloadListener) {
        if (!globalObservers.contains(observer)) {
            globalObservers.add(observer)
        }
    }

    fun addEpisodeObserver(observer: DownloadListener, episodeId: String) {
        val episodeList = episodeObservers.getOrPut(episodeId) { CopyOnWriteArrayList<DownloadListener>() }
        if (!episodeList.contains(observer)) {
            episodeList.add(observer)
        }
    }

    fun notifyObservers(episodeId: String, downloadModel: DownloadModel) {
        episodeObservers[episodeId]?.forEach { observer ->
            observer.onDownloadError(downloadModel, episodeId)
        }
        globalObservers.forEach { observer ->
            observer.onDownloadError(downloadModel, episodeId)
        }
    }

    fun removeGlobalObserver(observer: DownloadListener) {
        globalObservers.remove(observer)
    }

    fun removeEpisodeObserver(observer: DownloadListener, episodeId: String) {
        episodeObservers[episodeId]?.let {
            it.remove(observer)
            // An episode whose last listener is removed loses its map entry, so the map holds no
            // empty lists.
            if (it.size == 0) {
                episodeObservers.remove(episodeId)
            } else
                episodeObservers[episodeId] = it
        }
    }
}

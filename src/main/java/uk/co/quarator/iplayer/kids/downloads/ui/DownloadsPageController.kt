/*
 * Binds a DownloadsPresenter to a download list and an optional empty-state overlay: the callback
 * registered at construction pushes each new row list into the views, each resume asks the
 * presenter to refresh, and destroy unregisters the listener.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.overlay.Overlay
import uk.co.quarator.iplayer.common.downloads.list.DownloadsPresenter
import uk.co.quarator.iplayer.common.downloads.ui.DownloadListView
import uk.co.quarator.iplayer.common.downloads.ui.DownloadRow

class DownloadsPageController (
        downloadView: DownloadListView,
        emptyView: Overlay?,
        downloadViewModel: DownloadsPresenter
) : LifecycleObserver {

    private val viewModel: DownloadsPresenter = downloadViewModel

    init {
        downloadViewModel.setCallback { updateViews(downloadView, emptyView, it) }
    }

    private fun updateViews(downloadView: DownloadListView, emptyView: Overlay?, mediaItems: List<DownloadRow>) {
        downloadView.showItems(mediaItems)
        // Rows go to the list before visibility is chosen; an empty list shows the overlay, if
        // there is one, and hides the list, otherwise the reverse.
        if (mediaItems.isNotEmpty()) {
            emptyView?.hide()
            downloadView.show()
        } else {
            emptyView?.show()
            downloadView.hide()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onViewDestroyed() {
        viewModel.unregisterListener()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onViewReady(){
        viewModel.refresh()
    }
}

/*
 * Hosts the downloads screen: creating the view starts an asynchronous controller launch through
 * the application's ControllerLauncher, while the BootstrapView shows loading, then content or an
 * error with retry. On success the DownloadsFragmentController is added as a lifecycle observer
 * and kept in a field so onDestroy can remove it. The page to show travels as a serializable
 * fragment argument, and the whole arguments bundle is handed on in the launch params.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.common.downloads.DownloadsPage
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class DownloadsFragment : Fragment(), Destination2 {
    companion object {
        @JvmStatic
        fun newInstance(page: DownloadsPage?): DownloadsFragment {
            val downloadsFragment = DownloadsFragment()
            val bundle = Bundle()
            // A null page is stored as null; the bundle reaches the controller through
            // DownloadsFragmentParams.
            bundle.putSerializable("tab_to_display", page)
            downloadsFragment.arguments = bundle
            return downloadsFragment
        }
    }
    private var controller: DownloadsFragmentController? = null

    /**
     * The error view's retry calls this again with the same view, so each attempt resets it to
     * loading and builds fresh params.
     */
    fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()
        val params = DownloadsFragmentParams(
            activity = requireActivity(),
            bundle = arguments,
            container = bootstrapView.findViewById(R.id.container_view),
            fragmentManager = childFragmentManager
        )
        // The application must implement ControllerLauncher, or this cast throws
        // ClassCastException.
        with(requireContext().applicationContext as ControllerLauncher) {
            launch(params, DownloadsFragmentController::class.java) {
                when (it) {
                    is Success -> {
                        bootstrapView.showContent()
                        val controller = it.success
                        // Observing this fragment's lifecycle lets the controller react to its
                        // pause events.
                        lifecycle.addObserver(controller)
                        this@DownloadsFragment.controller = controller
                    }
                    is Failure -> bootstrapView.showError(it.failure.toErrorType()) {
                        loadController(bootstrapView)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (inflater.inflate(R.layout.downloads_fragment, container, false) as BootstrapView).also { bootstrapView ->
            loadController(bootstrapView)
        }

    override fun onDestroy() {
        super.onDestroy()
        controller?.let { lifecycle.removeObserver(it) }
    }
}

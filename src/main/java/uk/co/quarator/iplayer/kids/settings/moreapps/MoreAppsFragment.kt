/*
 * Shows the More Apps content inside a BootstrapView and asks the application, acting as
 * ControllerLauncher, to build a MoreAppsFragmentController for it. The view starts in a loading
 * state. It switches to content on success, or to an error with a retry on failure. A successful
 * controller stays registered on the fragment lifecycle until onDestroy.
 */
package uk.co.quarator.iplayer.kids.settings.moreapps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class MoreAppsFragment : Fragment(), Destination2 {
    /**
     * Set only after a successful launch. It stays null when launching fails, so onDestroy then
     * removes nothing.
     */
    private var controller: MoreAppsFragmentController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.content_more_apps, container, false)
        val rootView = view as BootstrapView
        loadController(rootView)
        return view
    }

    private fun loadController(rootView: BootstrapView) {
        rootView.showLoading()
        val activity = requireActivity()
        // The application context must implement ControllerLauncher; otherwise the cast below
        // throws ClassCastException.
        val controllerParams = ControllerParams(activity, rootView)
        (requireContext().applicationContext as ControllerLauncher).launch(
            controllerParams,
            MoreAppsFragmentController::class.java
        ) {
            when (it) {
                is Success -> {
                    rootView.showContent()
                    val newController = it.success
                    lifecycle.addObserver(newController)
                    controller = newController
                }
                is Failure -> {
                    val errorType = it.failure.toErrorType()
                    // Retry reruns loadController with the same root view, which shows the loading
                    // state again before relaunching.
                    rootView.showError(errorType) {
                        loadController(rootView)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.let(lifecycle::removeObserver)
    }
}

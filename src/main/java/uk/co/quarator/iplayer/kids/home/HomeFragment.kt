/*
 * Hosts the home screen by inflating a bootstrap container, showing its loading state and asking
 * the application, which must implement ControllerLauncher, to build a HomeFragmentController from
 * the activity and container. The result arrives in a callback. On success the fragment switches
 * to content and ties the controller to its lifecycle. On failure it shows an error whose retry
 * repeats the whole load. The controller reference is kept so that onDestroy can unregister it.
 */
package uk.co.quarator.iplayer.kids.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class HomeFragment : Fragment(), Destination2 {

    /**
     * Stays null until a launch succeeds, so an onDestroy before then removes nothing.
     */
    private var controller: HomeFragmentController? = null

    companion object {
        @JvmStatic
        fun create(): Destination2 = HomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.bootstrap_container_fragment, container, false)
        // The inflated root is cast directly, so the layout root must be a BootstrapView or this
        // throws ClassCastException.
        loadController(view as BootstrapView)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.let { lifecycle.removeObserver(it) }
    }

    private fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()

        val params = HomeFragmentParams(requireActivity(), bootstrapView)

        (requireContext().applicationContext as ControllerLauncher)
            .launch(params, HomeFragmentController::class.java) { result ->
                when (result) {
                    is Success -> {
                        bootstrapView.showContent()
                        val controller = result.success as HomeFragmentController
                        // An observer added after the fragment has started still receives
                        // ON_START, so the controller shows its content even when the launch
                        // finishes late.
                        lifecycle.addObserver(controller)
                        this.controller = controller
                    }

                    is Failure -> {
                        // Retrying starts the whole loading sequence again.
                        bootstrapView.showError(result.failure.toErrorType()) {
                            loadController(bootstrapView)
                        }
                    }
                }
            }
    }
}

/*
 * Hosts the shows screen. The fragment inflates a bootstrap view, shows its loading state and asks
 * the application, which must implement ControllerLauncher, to build a ShowsFragmentController
 * from the activity, the view and the child fragment manager. On success the view switches to
 * content and the controller is attached as a lifecycle observer. On failure an error with a retry
 * action is shown.
 */
package uk.co.quarator.iplayer.kids.shows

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

class ShowsFragment : Fragment(), Destination2 {
    /**
     * Null until a launch succeeds; it is kept so onDestroy can detach it from the lifecycle.
     */
    private var controller: ShowsFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (inflater.inflate(R.layout.shows_fragment, container, false) as BootstrapView).apply { loadController(this) }
    }

    /**
     * Each retry from the error view calls this again, which resets the view to its loading state.
     */
    private fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()
        val params = ShowsFragmentParams(requireActivity(), bootstrapView, childFragmentManager)

        (requireContext().applicationContext as ControllerLauncher).launch(params, ShowsFragmentController::class.java) { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    controller = result.success.also { lifecycle.addObserver(it) }
                }
                is Failure -> bootstrapView.showError(result.failure.toErrorType()) { loadController(bootstrapView) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        controller?.let {
            lifecycle.removeObserver(it)
        }
    }
}

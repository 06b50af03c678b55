/*
 * Hosts the profile screen inside a BootstrapView. It shows a loading state and asks the
 * application's ControllerLauncher to build a ProfileFragmentController. On success it shows the
 * content, keeps the controller and registers it as an observer of this fragment's lifecycle. On
 * failure an error view offers a retry that repeats the whole load.
 */
package uk.co.quarator.iplayer.kids.profile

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

class ProfileFragment : Fragment(), Destination2 {

    /**
     * Null until a launch succeeds.
     */
    private var controller: ProfileFragmentController? = null

    private fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()
        // The application context must implement ControllerLauncher, or this cast throws.
        val activityContainer = ActivityContainer(requireActivity(), bootstrapView)
        (requireContext().applicationContext as ControllerLauncher).launch(
            activityContainer,
            ProfileFragmentController::class.java
        ) { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    val profileController = result.success
                    lifecycle.addObserver(profileController)
                    controller = profileController
                }
                is Failure -> {
                    // Each retry calls loadController again, which shows loading and starts a
                    // fresh launch.
                    bootstrapView.showError(result.failure.toErrorType()) {
                        loadController(bootstrapView)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bootstrapView = inflater.inflate(R.layout.profile_fragment, container, false) as BootstrapView
        loadController(bootstrapView)
        return bootstrapView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the controller so it gets no further lifecycle events. Nothing happens if
        // loading never succeeded.
        controller?.let { lifecycle.removeObserver(it) }
    }
}

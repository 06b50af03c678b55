/*
 * Hosts the search screen as a fragment: it inflates the layout, installs the toolbar, and
 * asynchronously obtains a SearchController from the application's ControllerLauncher. While the
 * launch runs the bootstrap view shows loading; success shows content and registers the controller
 * as a lifecycle observer, and failure shows an error whose retry starts the launch again. The
 * stored controller is then used for saving state and is removed as an observer on destroy.
 */
package uk.co.quarator.iplayer.kids.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class SearchFragment : Fragment(), Destination2 {
    private var controller: SearchController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.search_fragment, container, false)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(view.findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // The inflated root must be a BootstrapView, or this cast throws ClassCastException.
        loadController(view as BootstrapView, savedInstanceState)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // Null if the launch never succeeded, in which case there is nothing to remove.
        controller?.apply { lifecycle.removeObserver(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If the controller has not loaded yet, no avatar flag is saved and the next build starts
        // with the avatar showing.
        controller?.saveState(outState)
    }

    private fun loadController(bootstrapView: BootstrapView, savedInstanceState: Bundle?) {
        bootstrapView.showLoading()

        val params = SearchArguments(activity = requireActivity() as AppCompatActivity, container = bootstrapView, arguments = savedInstanceState)
        (requireContext().applicationContext as ControllerLauncher).launch(params, SearchController::class.java){ controllerResult ->
            when (controllerResult) {
                is Success -> {
                    bootstrapView.showContent()
                    lifecycle.addObserver(controllerResult.success)
                    controller = controllerResult.success
                }
                is Failure -> bootstrapView.showError(controllerResult.failure.toErrorType()) { loadController(bootstrapView, savedInstanceState) }
            }
        }
    }

    companion object {
        fun createFragment(): Fragment = SearchFragment()
    }
}

/*
 * Shows the settings list inside a BootstrapView, which switches between loading, content and
 * error while a SettingsFragmentController is launched asynchronously. onCreateView nests the
 * library's preference view in that wrapper and starts loadController. On success the controller
 * fills in the preferences and is registered as a lifecycle observer. On failure an error is shown
 * with a retry that repeats the whole load.
 */
package uk.co.quarator.iplayer.kids.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class SettingsFragment : PreferenceFragmentCompat(), Destination2 {
    /**
     * Stays null until a launch succeeds, and is kept only so onDestroy can detach the observer.
     */
    private var controller: SettingsFragmentController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The preference list from super is nested inside this wrapper, so the view returned is
        // the wrapper, not the list.
        val rootView = inflater.inflate(R.layout.settings_page, container, false) as BootstrapView
        val itemView = super.onCreateView(inflater, container, savedInstanceState)
        rootView.addView(itemView)

        loadController(rootView)

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.let { lifecycle.removeObserver(it) }
    }

    private fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()

        val params = SettingsControllerParams(requireActivity(), this)

        (requireContext().applicationContext as ControllerLauncher).launch(
            params,
            SettingsFragmentController::class.java
        ) { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    val controller =  result.success
                    controller.addPreferences()
                    // If the fragment is already resumed, addObserver delivers the events up to
                    // the current state at once, so the controller's ON_RESUME handler runs
                    // straight away.
                    lifecycle.addObserver(controller)
                    this.controller = controller
                }

                is Failure -> {
                    bootstrapView.showError(result.failure.toErrorType()) {
                        this.loadController(bootstrapView)
                    }
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Preferences are added by SettingsFragmentController once it has been loaded
    }
}

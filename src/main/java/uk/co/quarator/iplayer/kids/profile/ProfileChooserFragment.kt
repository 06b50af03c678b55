/*
 * Hosts the profile chooser screen and hands almost all of its behaviour to a
 * ProfileChooserFragmentController that is built asynchronously. onCreateView shows a loading
 * state and asks the application's ControllerLauncher for the controller. Until the controller
 * arrives, back presses and menu selections return false, and a menu created early is parked in a
 * field. On success the controller becomes a lifecycle observer, receives the parked menu and
 * handles later callbacks. On failure an error view offers a retry that repeats the whole load.
 */
package uk.co.quarator.iplayer.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.destinations.BackPressHandler
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ProfileChooserFragment : Fragment(), BackPressHandler, AccessCheck {

    // Holds a menu created before the controller finished loading
    private var menu: Menu? = null
    /**
     * Stays null until the launcher succeeds. Every delegating override checks it, so callbacks
     * that arrive earlier fall back to defaults.
     */
    private var controller: ProfileChooserFragmentController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bootstrapView = inflater.inflate(R.layout.profile_chooser_fragment, container, false) as BootstrapView
        // Without this, onCreateOptionsMenu is never called. The menu may arrive before or after
        // the controller.
        setHasOptionsMenu(true)
        loadController(bootstrapView, savedInstanceState)
        return bootstrapView
    }

    private fun loadController(
        bootstrapView: BootstrapView,
        savedInstanceState: Bundle?
    ) {
        bootstrapView.showLoading()
        // The state is worked out here and rebuilt from the same savedInstanceState on every
        // retry.
        val args = ProfileChooserArgs(
            activity = requireActivity() as AppCompatActivity,
            fragment = this,
            state = resolveState(savedInstanceState),
            view = bootstrapView
        )

        (requireContext().applicationContext as ControllerLauncher)
            .launch(args, ProfileChooserFragmentController::class.java) { result ->
                when (result) {
                    is Success -> {
                        bootstrapView.showContent()
                        result.success.let { controller ->
                            lifecycle.addObserver(controller)
                            // Replays a menu created during loading, using a new MenuInflater,
                            // then clears the field so the menu is not handed over twice.
                            menu?.let {
                                controller.onCreateOptionsMenu(it, MenuInflater(requireContext()))
                                menu = null
                            }
                            // This is assigned only after the replay. From then on,
                            // onCreateOptionsMenu calls the controller directly.
                            this.controller = controller
                        }
                    }
                    is Failure -> {
                        // Retrying starts the whole load again
                        bootstrapView.showError(result.failure.toErrorType()) {
                            loadController(bootstrapView, savedInstanceState)
                        }
                    }
                }
            }
    }

    /**
     * A fresh start gives NORMAL. Otherwise the int stored under STATE_KEY is used as an ordinal,
     * so 0 gives NORMAL and 1 gives EDIT. A missing key reads as 0, which also gives NORMAL.
     */
    private fun resolveState(savedInstanceState: Bundle?) =
        if (savedInstanceState == null) {
            PROFILE_CHOOSER_STATE.NORMAL
        } else {
            PROFILE_CHOOSER_STATE.values()[savedInstanceState.getInt(STATE_KEY)]
        }

    enum class PROFILE_CHOOSER_STATE {
        NORMAL,
        EDIT
    }

    /**
     * Returns false while no controller exists, leaving the back press to the caller.
     */
    override fun onBackPressed(): Boolean = controller?.handleBackPressed() ?: false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val controller = controller
        if (controller != null) {
            controller.onCreateOptionsMenu(menu, inflater)
        } else {
            this.menu = menu
        }
    }

    override fun onDestroyView() {
        // Detaches the controller from the fragment lifecycle when the view is destroyed. The
        // controller reference itself is kept.
        controller?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        controller?.onOptionsItemSelected(item) ?: false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The fragment never writes STATE_KEY itself, even though resolveState reads it back. Any
        // extra state is added here by the controller.
        controller?.onSaveInstanceState(outState)
    }

    companion object {
        private const val STATE_KEY = "STATE"
        /**
         * Public, so code outside the fragment can use the same key that resolveState reads.
         */
        fun stateKey(): String = STATE_KEY
    }
}

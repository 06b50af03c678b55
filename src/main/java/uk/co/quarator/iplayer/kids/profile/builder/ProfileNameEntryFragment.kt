/*
 * Hosts the name-entry step for a draft profile. The controller is built asynchronously, in the
 * same way as the avatar step. onCreateView inflates a layout whose root must be a BootstrapView,
 * then loadController shows loading and asks the application's ControllerLauncher for a
 * ProfileNameEntryFragmentController. The params carry the activity, the view and the draft
 * profile read from the arguments. Success shows content, registers the controller as a lifecycle
 * observer and stores it. Failure shows an error whose retry repeats the launch. When the view is
 * destroyed the keyboard is hidden and the observer removed, and no state is written in
 * onSaveInstanceState.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import app.player.state.PlayerState
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ProfileNameEntryFragment : Fragment(), Destination2 {

    private var controller: ProfileNameEntryFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.profile_name_entry_fragment, container, false)

        // Throws if the layout's root is not a BootstrapView.
        loadController(view as BootstrapView)

        return view
    }

    private fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()

        // The draftProfile getter reads the arguments here, so missing arguments make onCreateView
        // throw at this point. Each retry reads them again.
        val params = NameEntryFragmentParams(activity = requireActivity() as AppCompatActivity, bootstrapView = bootstrapView, draftProfile = draftProfile)

        val controllerLaunched: (Result2<ProfileNameEntryFragmentController, PlayerState>) -> Unit = { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    // Removed again in onDestroyView.
                    lifecycle.addObserver(result.success)
                    controller = result.success
                }
                is Failure -> {
                    // The retry calls loadController again, which returns the view to loading and
                    // launches a new controller.
                    bootstrapView.showError(result.failure.toErrorType()) { loadController(bootstrapView) }
                }
            }
        }

        (requireContext().applicationContext as ControllerLauncher).launch(params, ProfileNameEntryFragmentController::class.java, controllerLaunched)
    }

    /**
     * Throws if there are no arguments or no Profile under "draft_profile". Use newInstance to supply
     * them.
     */
    private val draftProfile: Profile
        get() = requireArguments().getSerializable("draft_profile") as Profile

    override fun onDestroyView() {
        controller?.let { nullableController ->
            nullableController.hideKeyboard()
            lifecycle.removeObserver(nullableController)
        }

        super.onDestroyView()
    }

    companion object {

        /**
         * Lets Java callers write ProfileNameEntryFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(profile: Profile): Destination2 {
            return ProfileNameEntryFragment().apply {
                arguments = Bundle().apply {
                    // Must be the same key the draftProfile getter reads.
                    putSerializable("draft_profile", profile)
                }
            }
        }
    }
}

/*
 * Hosts the age-entry screen: it inflates a BootstrapView layout, shows loading and asks the
 * application, acting as a ControllerLauncher, to build a ProfileAgeEntryFragmentController from
 * the activity, view, saved state and arguments. The result arrives in a callback. Success shows
 * the content and attaches the controller to the fragment lifecycle. Failure shows an error whose
 * retry repeats the same launch. The controller is detached when the view is destroyed, and saving
 * state is passed to it once it exists.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ProfileAgeEntryFragment : Fragment(), Destination2 {

    private var controller: ProfileAgeEntryFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.profile_age_entry_fragment, container, false)
        val view = root as BootstrapView
        // requireArguments throws if the fragment has no arguments; newInstance always sets them.
        loadController(view, savedInstanceState, requireArguments())
        return root
    }

    private fun loadController(bootstrapView: BootstrapView, savedInstanceState: Bundle?, arguments: Bundle) {
        bootstrapView.showLoading()
        val params = AgeEntryParams(requireActivity() as AppCompatActivity, bootstrapView, savedInstanceState, arguments)
        (requireContext().applicationContext as ControllerLauncher)
                .launch(params, ProfileAgeEntryFragmentController::class.java) { result ->
                    when (result) {
                        is Success -> {
                            bootstrapView.showContent()
                            // Observing the lifecycle lets the controller's ON_RESUME handler run;
                            // onDestroyView removes it again.
                            controller = result.success.also {
                                lifecycle.addObserver(it)
                            }
                        }
                        is Failure -> {
                            bootstrapView.showError(result.failure.toErrorType()) {
                                // Retry reuses the original saved state and arguments, so every
                                // attempt starts from the same input.
                                loadController(bootstrapView, savedInstanceState, arguments)
                            }
                        }
                    }
                }
    }

    override fun onDestroyView() {
        controller?.let {
            lifecycle.removeObserver(it)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Until the controller has loaded, nothing extra is written here.
        controller?.saveState(outState)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(profile: Profile): Destination2 {
            val fragment = ProfileAgeEntryFragment()

            val args = Bundle()
            args.putSerializable("draft_profile", profile)
            fragment.arguments = args

            return fragment
        }
    }
}

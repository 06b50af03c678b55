/*
 * Shows a swipeable picker with one page per avatar for a draft profile, and passes selection and
 * saving to a controller that is built asynchronously. onCreateView builds the pager view through
 * AvatarPagerController, then loadController shows a loading state and asks the application's
 * ControllerLauncher to create a ProfileAvatarFragmentController from AvatarFragmentParams. On
 * success the content is shown, and the controller is registered as a lifecycle observer and kept,
 * so avatar selections and state saves reach it. On failure an error is shown with a retry that
 * repeats the whole launch. Until a launch succeeds, selections and state saves are dropped.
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
import uk.co.quarator.iplayer.common.ui.tabs.FragmentFactory
import uk.co.quarator.iplayer.common.ui.tabs.TabItem
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2
import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ProfileAvatarFragment : Fragment(), Destination2, AvatarSelectionListener {

    /**
     * One tab per avatar, keyed "avatar_<id>", in the order getAvatars returns. The controller
     * turns the pager's current page index back into an avatar from that same list, so the two
     * orders must agree. Being lazy, the list is built once per fragment instance and reused when
     * the view is recreated.
     */
    private val pages by lazy {
        UserProfileAvatar.getAvatars().map { avatar: UserProfileAvatar ->
            TabItem(
                    "avatar_${avatar.id}",
                    null,
                    FragmentFactory { ProfileAvatarCardFragment.newInstance(avatar) }
            )
        }
    }

    /**
     * Null until the launch callback reports success.
     */
    private var controller: ProfileAvatarFragmentController? = null

    /**
     * Ignored while no controller exists, for example before the launch completes or after it
     * fails.
     */
    override fun onAvatarSelected(userProfileAvatar: UserProfileAvatar) {
        controller?.saveAvatar(userProfileAvatar)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // This pager controller is also passed into the params, so the launched controller can
        // read which page is showing.
        val controller = AvatarPagerController(requireContext(), pages)
        val view = controller.createView(R.layout.paged_avatar_fragment, inflater, container, childFragmentManager) as BootstrapView

        val args = requireArguments()
        loadController(view, savedInstanceState, args, controller)

        return view
    }

    private fun loadController(bootstrapView: BootstrapView, savedState: Bundle?, args: Bundle, avatarPagerController: AvatarPagerController) {

        // Runs on the first load and again on every retry, so the view goes back to loading before
        // each launch.
        bootstrapView.showLoading()

        val fragmentParams = AvatarFragmentParams(
                activity = requireActivity() as AppCompatActivity,
                bootstrapView = bootstrapView,
                args = args,
                savedState = savedState,
                pagedAvatarHelper = avatarPagerController
        )

        val controllerLaunched: (Result2<ProfileAvatarFragmentController, PlayerState>) -> Unit = { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    // Registering lets ON_RESUME reach the controller's onResume. onDestroyView
                    // removes it again.
                    lifecycle.addObserver(result.success)
                    controller = result.success
                }
                is Failure -> {
                    // The retry reuses the same saved state, arguments and pager controller,
                    // building fresh params and launching again.
                    bootstrapView.showError(result.failure.toErrorType()) { loadController(bootstrapView, savedState, args, avatarPagerController) }
                }
            }
        }

        (requireContext().applicationContext as ControllerLauncher).launch(fragmentParams, ProfileAvatarFragmentController::class.java, controllerLaunched)
    }

    override fun onDestroyView() {
        // If no launch succeeded there is no observer to remove.
        controller?.let {
            lifecycle.removeObserver(it)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current page index. Nothing is saved if the controller was never created.
        controller?.saveState(outState)
    }

    companion object factory {

        fun newInstance(profile: Profile): Destination2 {
            return ProfileAvatarFragment().apply {
                arguments = Bundle().apply {
                    // The key must match what the name entry screen reads. A fragment made without
                    // newInstance fails in requireArguments.
                    putSerializable("draft_profile", profile)
                }
            }
        }
    }
}

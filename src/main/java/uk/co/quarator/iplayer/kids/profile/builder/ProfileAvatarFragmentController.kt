/*
 * Drives the avatar step of profile creation by turning a chosen avatar into a saved draft
 * profile. On construction it looks up the title and continue button in the given view and enables
 * the button. The continue button and the fragment's selection callback both end in saveAvatar,
 * which sets the avatar on the draft and hands the draft to saveAndNotify. Each resume announces
 * the title for accessibility and invokes telemetryGateway. saveState records the pager's current
 * page.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.ProfileActions
import uk.co.quarator.iplayer.kids.profile.ProfileOperationListener
import uk.co.quarator.iplayer.kids.profile.callbacks.CancelListener
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar
import uk.co.quarator.iplayer.kids.ui.AccessibilityAnnouncer

class ProfileAvatarFragmentController(
        private val activity: Activity,
        view: ViewGroup,
        private val draftProfile: Profile,
        private val telemetryGateway: CancelListener,
        private val profileNavigator: ProfileActions,
        private val pagedAvatarHelper: AvatarPagerController) : LifecycleObserver {

    /**
     * Construction fails if the view has no views with these ids.
     */
    private val title: TextView = view.findViewById(R.id.title)
    private val continueButton: Button = view.findViewById(R.id.continue_button)

    init {
        ContinueButtonController(activity, continueButton, this::onContinueClicked)
                .enable()

        navigateBack()
    }

    private fun onContinueClicked(view: View) {
        // The page index is used directly as a list index, so the pager pages must be built from
        // getAvatars in the same order. An index outside the list throws.
        val avatar = UserProfileAvatar.getAvatars()[pagedAvatarHelper.currentPage]

        saveAvatar(avatar)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        AccessibilityAnnouncer.getInstance().announce(title.text.toString(), title)
        telemetryGateway()
    }

    fun saveAvatar(avatar: UserProfileAvatar) {
        // Mutates the draft instance held here, and that same object is passed to saveAndNotify.
        draftProfile.setAvatar(avatar)

        profileNavigator.saveAndNotify(draftProfile)
    }

    fun saveState(outState: Bundle) {
        outState.putInt("selected_page", pagedAvatarHelper.currentPage)
    }

    private fun navigateBack() {
        (activity as ProfileOperationListener).onComplete()
    }

    companion object
}

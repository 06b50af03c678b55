/*
 * Drives the age picker: nine buttons are bound to ages one to nine in an AvatarSelectionGroup.
 * Choosing an age writes it to the draft profile and opens that profile through ProfileActions,
 * either through the continue button or, under touch exploration, directly on selection.
 * Construction does all the wiring, loads the avatar background, schedules popup placement for
 * after the first layout and then tells the activity it is ready. Once registered as a lifecycle
 * observer it reports telemetry and announces the title on each resume, and saveState stores the
 * current selection.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.ProfileActions
import uk.co.quarator.iplayer.kids.profile.ProfileOperationListener
import uk.co.quarator.iplayer.kids.profile.callbacks.CompleteListener
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.ui.AccessibilityAnnouncer

class ProfileAgeEntryFragmentController(
        private val activity: AppCompatActivity,
        private val draftProfile: Profile,
        private val profileNavigator: ProfileActions,
        private val profileAgeTelemetry: CompleteListener,
        view: ViewGroup,
        selectedAge: Int
) : LifecycleObserver {

    private val accessibilityManager: AccessibilityManager =
            activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    private val titleView: TextView = view.findViewById(R.id.title)
    private val ageSelector: AvatarSelectionGroup
    private val avatarBackground: ImageView = view.findViewById(R.id.avatar_background)
    private val continueButton: Button = view.findViewById(R.id.continue_button)
    private val ageButtons: List<View>

    init {
        // Order matters: the nine-plus button sits at index 8, so the mapping below gives it age 8
        // + 1 = 9, and it is the last entry used to anchor the popup.
        ageButtons = listOf(
                view.findViewById(R.id.one_button),
                view.findViewById(R.id.two_button),
                view.findViewById(R.id.three_button),
                view.findViewById(R.id.four_button),
                view.findViewById(R.id.five_button),
                view.findViewById(R.id.six_button),
                view.findViewById(R.id.seven_button),
                view.findViewById(R.id.eight_button),
                view.findViewById(R.id.nine_plus_button)
        )
        ageSelector = AvatarSelectionGroup(selectedAge) {
            // With touch exploration on, selecting an age commits it at once instead of waiting
            // for the continue button.
            if (accessibilityManager.isTouchExplorationEnabled) {
                saveSelectedAge()
            }
        }

        val nextButtonController = ContinueButtonController(activity, continueButton, View.OnClickListener { saveSelectedAge() })

        ageSelector.setButtonState(nextButtonController)
        // Each button maps to its age, starting at one
        ageSelector.bindViews((0 until ageButtons.size)
                .associateTo(HashMap()) { ageButtons[it] to it + 1 })

        setupAvatar(view)
        // Runs last, so the activity is told only after every view has been bound.
        notifyControllerReady()
    }

    private fun saveSelectedAge() {
        // Both the updater and the direct assignment receive selectedIndex before navigation, so
        // the profile handed to openProfile already carries the chosen age.
        ProfileAgeUpdater(draftProfile).updateAge(ageSelector.selectedIndex)
        draftProfile.age = ageSelector.selectedIndex

        profileNavigator.openProfile(draftProfile)
    }


    private class LayoutListener(private val view: View, private val controller: ProfileAgeEntryFragmentController): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes placement run once, on the first layout pass, when the
            // positions of the button and background are known.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val button = controller.ageButtons[controller.ageButtons.size - 1]
            PopupPositioner(controller.activity).positionPopup(controller.avatarBackground, button)
        }
    }

    private fun setupAvatar(view: View) {
        PicassoImageLoader().loadResource(R.drawable.profile_background_avatar, avatarBackground)

        view.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(view, this))
    }

    /**
     * The activity must implement ProfileOperationListener, or this cast throws during
     * construction.
     */
    private fun notifyControllerReady() {
        (activity as ProfileOperationListener).onComplete()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Fires on every resume, not only the first.
        profileAgeTelemetry.invoke()

        AccessibilityAnnouncer.getInstance().announceFocus(titleView)
    }

    fun saveState(outState: Bundle) {
        // Stores selectedIndex unchanged under the key selected_age.
        outState.putInt("selected_age", ageSelector.selectedIndex)
    }

    companion object
}

/*
 * Drives the profile chooser screen. It builds one button per stored profile, plus an add button,
 * and switches the screen between a normal mode and an edit mode. It also wires up the settings
 * button, the toolbar edit item and the back key. Construction finds the views, fills both profile
 * rows and notifies the host activity, then waits for the logo's first pre-draw before resuming
 * the postponed enter transition. The mutable state field is the shared switch: click handlers
 * read it when tapped, updateLozenge restyles the row children from it, the options menu picks its
 * icon from it and onSaveInstanceState writes its ordinal. Confirmed deletions rebuild the rows
 * through populateProfiles.
 */
package uk.co.quarator.iplayer.kids.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.TreeSet
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.callbacks.ErrorListener
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.profile.model.avatar.ChooserAvatarIconMapper
import uk.co.quarator.iplayer.kids.settings.SettingsDialogActivity
import uk.co.quarator.iplayer.kids.ui.AccessibilityAnnouncer

/**
 * The host activity is cast without a check to ProfileActionsProvider and
 * ProfileOperationListener, so it must implement both or a ClassCastException is thrown.
 */
class ProfileChooserFragmentController(
    private val activity: AppCompatActivity,
    private val fragment: Fragment,
    private val avatarProvider: ChooserAvatarIconMapper,
    private val profileNavigator: ProfileActions,
    private val profileManager: ProfileManager,
    private var state: ProfileChooserFragment.PROFILE_CHOOSER_STATE,
    private val telemetryGateway: ErrorListener,
    view: ViewGroup
) : LifecycleObserver {

    private val logoView: ImageView = view.findViewById(R.id.logo)
    /**
     * profile_list_one holds every profile in portrait and the first two in landscape;
     * populateProfiles casts both rows to LinearLayout, so the layout must declare them as such.
     */
    private val profilesLayoutOne: ViewGroup = view.findViewById(R.id.profile_list_one)
    /**
     * Only shown in landscape once a third profile exists.
     */
    private val profilesLayoutTwo: ViewGroup = view.findViewById(R.id.profile_list_two)
    private val titleView: TextView = view.findViewById(R.id.title)

    /**
     * The rows are filled during construction, before the logo's first pre-draw, so the resumed
     * enter transition starts with the profile buttons already in place.
     */
    init {
        view.findViewById<View>(
            R.id.settings_button
        ).setOnClickListener {
            openSettings()
        }
        populateProfiles()
        initialiseHost()
        runSharedElementTransition(logoView)
    }

    private fun openSettings() {
        val intent = Intent(
            activity,
            SettingsDialogActivity::class.java
        )

        activity.startActivity(intent)
    }

    private fun runSharedElementTransition(sharedElement: View) {
        class SharedElementPreDrawListener : ViewTreeObserver.OnPreDrawListener {

            /**
             * Removing the listener makes this run only once, and returning true lets the current
             * frame draw.
             */
            override fun onPreDraw(): Boolean {
                // Start transitions only if the shared element is pre-drawn.
                sharedElement.viewTreeObserver.removeOnPreDrawListener(this)
                activity.supportStartPostponedEnterTransition()
                // Announce the title after a delay
                AccessibilityAnnouncer.getInstance().announceFocusDelayed(
                    titleView, 1000
                )
                return true
            }
        }

        sharedElement
            .viewTreeObserver
            .addOnPreDrawListener(SharedElementPreDrawListener())
    }

    /**
     * Restyles one row child for the current mode. In EDIT the delete button is shown, an edit
     * icon is placed at the right of the profile button and the spoken description gains an "Edit"
     * prefix. In NORMAL those are removed. A child lacking a Button with id profile_button or a
     * delete_button view is left unchanged.
     */
    private fun updateLozenge(lozenge: View) {

        val isNormal = (state == ProfileChooserFragment.PROFILE_CHOOSER_STATE.NORMAL)

        val button = lozenge.findViewById<View>(R.id.profile_button) as? Button
        val deleteButton = lozenge.findViewById<View>(R.id.delete_button)

        if (deleteButton != null && button != null) {
            deleteButton.visibility = if (isNormal) View.GONE else View.VISIBLE
            button.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (isNormal) 0 else R.drawable.edit_icon_transparent,
                0
            )
            button.contentDescription =
                if (isNormal) {
                    "${button.text}'s profile"
                } else {
                    "Edit ${button.text}'s profile"
                }
        }
    }

    /**
     * Used when the profile being deleted is the current one. Confirming goes through
     * switchToProfile, which deletes it and restarts the task at the profile switcher, and then
     * the rows are rebuilt.
     */
    private fun showDeleteCurrentProfileDialog(profile: Profile) {
        val dialog = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
            .setTitle("Delete current profile")
            .setMessage("Are you sure you want to delete the current profile?")
            .setPositiveButton("Delete") { _, _ ->
                switchToProfile(profile)
                populateProfiles()
            }
            .setNegativeButton("Cancel", null)
            .create()
        dialog.show()
    }

    /**
     * Confirming deletes the profile and rebuilds both rows, so its button disappears at once.
     * Cancel only closes the dialog.
     */
    private fun showDeleteProfileDialog(profile: Profile) {
        val dialog = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
            .setTitle("Delete profile")
            .setMessage("Are you sure you want to delete this profile?")
            .setPositiveButton("Delete") { _, _ ->
                deleteProfile(profile)
                populateProfiles()
            }
            .setNegativeButton("Cancel", null)
            .create()
        dialog.show()
    }

    /**
     * Restyles the existing buttons in place rather than rebuilding them. Their click listeners
     * read state when tapped, so they follow the new mode without being replaced.
     */
    private fun toggleEditMode() {
        state = if (state == ProfileChooserFragment.PROFILE_CHOOSER_STATE.NORMAL) {
            ProfileChooserFragment.PROFILE_CHOOSER_STATE.EDIT
        } else {
            ProfileChooserFragment.PROFILE_CHOOSER_STATE.NORMAL
        }

        updateLozenges(
            profilesLayoutOne,
            profilesLayoutTwo
        )
    }

    private fun updateLozenges(
        profilesLayoutOne: ViewGroup,
        profilesLayoutTwo: ViewGroup
    ) {
        // Rebuilds the toolbar so the edit item's icon matches the current state.
        activity.invalidateOptionsMenu()
        for (i in 0 until profilesLayoutOne.childCount) {
            updateLozenge(profilesLayoutOne.getChildAt(i))
        }

        for (i in 0 until profilesLayoutTwo.childCount) {
            updateLozenge(profilesLayoutTwo.getChildAt(i))
        }
    }

    /**
     * Rebuilds both rows from profileManager.profiles. Example in landscape with keys sorting as
     * A, B, C: A and B (indices 0 and 1) go in row one, then C switches layout to row two, which
     * is shown and padded. Because layout stays on row two, the add button lands there too. In
     * portrait every button, including the add button, goes in row one.
     */
    private fun populateProfiles() {
        val isLandscape =
            OrientationHelper(
                activity
            ).isLandscape()

        profilesLayoutOne.removeAllViews()
        profilesLayoutTwo.removeAllViews()
        // Row two stays hidden unless a third profile is laid out in landscape.
        profilesLayoutTwo.visibility = View.GONE

        var layout = profilesLayoutOne as LinearLayout

        val profiles = profileManager.profiles

        // With no profiles the title is hidden and only the add button remains.
        titleView.visibility = if (profiles.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Using a sorted set so that profiles are displayed in the correct order
        TreeSet(
            profiles.keys
        ).forEachIndexed { index, key ->
            val profile = profiles[key]

            // In landscape the first two profiles go in the top layout,
            // all other profiles go in the second layout
            if (isLandscape && index > 1) {
                layout = profilesLayoutTwo as LinearLayout
                profilesLayoutTwo.visibility = View.VISIBLE
                profilesLayoutOne.setPadding(0, 0, 20, 0)
                profilesLayoutTwo.setPadding(20, 0, 0, 0)
            }

            val profileViewLayout =
                LayoutInflater.from(activity)
                    .inflate(
                        R.layout.profile_chooser_profile_button,
                        layout,
                        false
                    ) as FrameLayout

            val button: Button = profileViewLayout.findViewById(R.id.profile_button)

            // The key comes from profiles.keys, so the value is non-null unless the map stores a
            // null value, in which case !! throws.
            button.text = profile!!.name
            button.contentDescription =
                "${profile.name}'s profile"

            button.setOnClickListener {
                val profileOperationsListener =
                    (activity as ProfileActionsProvider).getProfileActions()

                // state is read at tap time: in EDIT the tap opens editing, otherwise
                // notifyUpdated is called with this profile.
                if (state == ProfileChooserFragment.PROFILE_CHOOSER_STATE.EDIT) {
                    profileOperationsListener.editProfile(
                        profile
                    )
                } else {
                    profileOperationsListener.notifyUpdated(
                        profile
                    )
                }
            }

            profileViewLayout.findViewById<ImageView>(R.id.avatar_image).setImageDrawable(
                activity.resources.getDrawable(
                    avatarProvider.getIconResource(
                        profile.avatar
                    )
                )
            )

            val deleteButton = profileViewLayout.findViewById<ImageView>(R.id.delete_button)
            deleteButton.contentDescription = "Delete ${profile.name}'s profile"
            deleteButton.setOnClickListener {
                // Identity, not equality, decides whether this is the current profile, so an equal
                // but distinct instance takes the plain delete path.
                if (profile === profileManager.currentProfile) {
                    showDeleteCurrentProfileDialog(profile)
                } else {
                    showDeleteProfileDialog(profile)
                }
            }
            layout.addView(profileViewLayout)
        }

        // For example, three profiles still get an add button, but four or more do not.
        if (profiles.size < 4) {
            val addButton: Button = activity.layoutInflater
                .inflate(
                    R.layout.profile_chooser_new_profile_button,
                    layout,
                    false
                ) as Button

            addButton.setOnClickListener {
                profileNavigator.addProfile()
            }
            layout.addView(addButton)
        }

        // Applies the current mode to the freshly inflated buttons, so a rebuild during EDIT keeps
        // the delete buttons visible.
        updateLozenges(profilesLayoutOne, profilesLayoutTwo)
    }

    /**
     * Deletes the profile, then starts ProfileSwitcherActivity with NEW_TASK and CLEAR_TASK, which
     * clears the activities already in the task, and fades between the two screens.
     */
    private fun switchToProfile(profile: Profile) {
        deleteProfile(profile)
        val intent = Intent(
            activity,
            ProfileSwitcherActivity::class.java
        )
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun deleteProfile(profile: Profile) {
        profileManager.deleteProfile(profile)
    }

    private fun initialiseHost() {
        (activity as ProfileOperationListener).onFailed()
    }

    /**
     * Returns true when the back press is consumed by leaving edit mode. The logo's transition
     * name is cleared first whatever the result, so it takes no part in a shared-element return
     * transition.
     */
    fun handleBackPressed(): Boolean {

        logoView.transitionName = null
        if (state == ProfileChooserFragment.PROFILE_CHOOSER_STATE.EDIT
            && fragment.isVisible
        ) {
            toggleEditMode()
            activity.invalidateOptionsMenu()
            return true
        }

        return false
    }

    /**
     * Adds the edit item only when the fragment is visible and at least one profile exists. The
     * icon shows whether edit mode is active, and each mode change calls invalidateOptionsMenu so
     * this runs again.
     */
    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!fragment.isVisible) {
            return
        }

        val profiles = profileManager.profiles

        // If there are no profiles do not show edit button
        if (profiles.isEmpty()) {
            return
        }

        inflater.inflate(
            R.menu.profile_toolbar,
            menu
        )
        if (state == ProfileChooserFragment.PROFILE_CHOOSER_STATE.NORMAL) {
            menu.findItem(R.id.edit_button).icon = activity.resources.getDrawable(
                R.drawable.edit_button
            )
        } else {
            menu.findItem(R.id.edit_button).icon = activity.resources.getDrawable(
                R.drawable.edit_button_active
            )
        }
    }

    fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // A null item throws here.
        if (item!!.itemId == R.id.edit_button) {
            toggleEditMode()
            activity.invalidateOptionsMenu()
            return true
        }
        return false
    }

    /**
     * The state is saved by ordinal under ProfileChooserFragment.stateKey(), so reordering the
     * PROFILE_CHOOSER_STATE constants changes what saved values mean.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(
            ProfileChooserFragment.stateKey(),
            state
                .ordinal
        )
    }

    /**
     * Fires only after this controller is added as an observer of a lifecycle, once for each
     * ON_RESUME of that lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        telemetryGateway.invoke()
    }

    companion object {}
}

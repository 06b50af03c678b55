/*
 * Fills the profile page from the current profile each time the lifecycle reaches ON_RESUME: a
 * heading with the name, an age image, an animated avatar, and two buttons. Both buttons open
 * ProfileSwitcherActivity in modal mode. The editor button also adds an extra that makes the
 * switcher's controller open the edit screen for the current profile at once. The controller only
 * acts if it is added as a lifecycle observer, since nothing else calls onResumed.
 */
package uk.co.quarator.iplayer.kids.profile

import android.app.Activity
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.callbacks.StepListener
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.profile.model.avatar.AvatarThumbnailMapper

class ProfileFragmentController(private val activity: Activity,
                                private val containerView: ViewGroup,
                                private val profileManager: ProfileManager,
                                private val meStatsTelemetry: StepListener) : LifecycleObserver {

    /**
     * Maps ages 1 to 9 to drawables. SparseIntArray returns 0 for any other key, so an age of 0 or
     * 10 passes resource id 0 to the image loader.
     */
    private val ageDrawables = SparseIntArray().apply {
        put(1, R.drawable.age_1)
        put(2, R.drawable.age_2)
        put(3, R.drawable.age_3)
        put(4, R.drawable.age_4)
        put(5, R.drawable.age_5)
        put(6, R.drawable.age_6)
        put(7, R.drawable.age_7)
        put(8, R.drawable.age_8)
        put(9, R.drawable.age_9)
    }

    private fun onChooserButtonClicked(view: View) {
        launchProfileSwitcher()
    }

    private fun onEditButtonClicked(view: View) {
        launchProfileEditor()
    }

    /**
     * Both launches use request code 1, so a result handler cannot tell the switcher and the
     * editor apart by request code.
     */
    private fun launchProfileSwitcher() {
        val intent = Intent(activity, ProfileSwitcherActivity::class.java)
        intent.putExtra("modal_mode", true)
        activity.startActivityForResult(intent, 1)
    }

    private fun launchProfileEditor() {
        val intent = Intent(activity, ProfileSwitcherActivity::class.java)
        intent.putExtra("modal_mode", true)
        intent.putExtra("edit_current_profile_immediately", true)
        activity.startActivityForResult(intent, 1)
    }

    /**
     * The profile is read again on every resume, so a name, age or avatar changed in the switcher
     * shows up when the user returns here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() {
        meStatsTelemetry.invoke()

        val profile = profileManager.getCurrentProfile()

        val heading = containerView.findViewById<TextView>(R.id.heading)
        heading.text = activity.getString(R.string.me_profile_heading_prefix).format(profile.name)

        val avatarMapper = AvatarThumbnailMapper()
        val avatar = profile.avatar

        val ageHeading = containerView.findViewById<ImageView>(R.id.age_heading)
        val imageLoader = PicassoImageLoader()
        imageLoader.loadResource(ageDrawables[profile.age], ageHeading)

        // GifDrawable throws IOException if the resource cannot be read. Catching it keeps the
        // avatar empty but still lets the button listeners below be set.
        try {
            val drawable = GifDrawable(activity.resources, avatarMapper.getIconResource(avatar))
            val avatarImageView = containerView.findViewById<ImageView>(R.id.avatar_image)
            avatarImageView.setImageDrawable(drawable)
            // In the gif library a loop count of 0 means the animation repeats forever, and a
            // speed of 1.2 plays it 20% faster.
            drawable.setLoopCount(0)
            drawable.setSpeed(1.2f)
            drawable.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The listeners are set again on each resume, and each call replaces the previous listener
        // rather than adding another.
        val profileChooserButton = containerView.findViewById<Button>(R.id.profile_chooser_button)
        profileChooserButton.setOnClickListener { onChooserButtonClicked(it) }

        val editProfileButton = containerView.findViewById<Button>(R.id.edit_profile_button)
        editProfileButton.setOnClickListener { onEditButtonClicked(it) }
    }

    companion object
}

/*
 * Shows one profile avatar as a GIF on a tab pager page and switches its animation and
 * accessibility as the page's visibility changes. The avatar comes from the arguments set by
 * newInstance, and onViewCreated decodes its GIF, stopped, into the binding's image.
 * setUserVisibleHint, which onStart also replays, passes the view-shown state and the visibility
 * flag to a TabPagerController. onShow stops the animation and hides the image from accessibility.
 * onHide starts it, describes and announces the avatar, and makes a tap under touch exploration
 * select it through the parent fragment.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.content.Context
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable
import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import uk.co.quarator.iplayer.common.ui.tabs.TabContent
import uk.co.quarator.iplayer.common.ui.tabs.TabPagerController
import uk.co.quarator.iplayer.kids.avatar.AvatarCardBinding
import uk.co.quarator.iplayer.kids.profile.model.avatar.AvatarIconMapper
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar
import uk.co.quarator.iplayer.kids.ui.AccessibilityAnnouncer

class ProfileAvatarCardFragment : Fragment(), TabContent, Swipeable {
    private val visibilityTracker = TabPagerController()
    /**
     * Read lazily on first use; the cast throws if the avatar argument is missing, so instances
     * must come from newInstance.
     */
    private val avatar by
        lazy { arguments?.getSerializable("avatar") as UserProfileAvatar }

    private var binding: AvatarCardBinding? = null

    /**
     * Used both as the content description and as the spoken announcement, e.g. a description of
     * Cat gives "Cat. Two finger swipe for more".
     */
    private fun describeAvatar() = "${avatar.description}. Two finger swipe for more"

    /**
     * Null when the view is gone or no drawable was set, so callers use a safe call.
     */
    private fun currentAnimatable() =
            binding?.avatarImage?.drawable as Animatable?

    override fun onShow() {
        currentAnimatable()?.stop()
        binding?.avatarImage?.let { imageView ->
            imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // A non-breaking space replaces the description, and dropping the click handler makes
            // taps do nothing while in this state.
            imageView.contentDescription = "\u00A0"
            imageView.setOnClickListener(null)
        }
    }

    override fun onHide() {
        currentAnimatable()?.start()
        binding?.avatarImage?.let { imageView ->
            imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            imageView.contentDescription = describeAvatar()
            AccessibilityAnnouncer.getInstance().announce(describeAvatar(), imageView)
            imageView.setOnClickListener {
                val accessibilityManager = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                // Without touch exploration a tap does nothing; the parent fragment must implement
                // AvatarSelectionListener or this cast throws.
                if (accessibilityManager.isTouchExplorationEnabled) {
                    (parentFragment as AvatarSelectionListener)
                            .onAvatarSelected(avatar)
                }
            }
        }
    }

    override fun isSwipeable(): Boolean {
        // Swiping is allowed only while the page is marked visible to the user.
        return userVisibleHint
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val avatarCardBinding = AvatarCardBinding.inflate(inflater, container, false)
        this.binding = avatarCardBinding
        return avatarCardBinding.getRootView()
    }

    override fun onDestroyView() {
        // Clearing the binding makes the safe calls in onShow, onHide and currentAnimatable do
        // nothing once the view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Re-applies the current hint so the page visibility is reported again
        userVisibleHint = userVisibleHint
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val iconMapper = AvatarIconMapper()
        try {
            val animatedDrawable = GifDrawable(resources, iconMapper.getIconResource(avatar))
            // Plays at 1.2 times normal speed. A loop count of 0 makes the GIF loop without end,
            // and stopping it straight away leaves it still until onHide starts it.
            animatedDrawable.setSpeed(1.2f)
            animatedDrawable.setLoopCount(0)
            animatedDrawable.stop()
            binding?.avatarImage?.setImageDrawable(animatedDrawable)

        } catch (e: IOException) {
            // On a failed decode the image keeps no drawable, so currentAnimatable returns null.
            e.printStackTrace()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // view?.isShown is false before the view exists, so a hint set early reports the page as
        // not shown.
        reportVisibility(view?.isShown == true, this, isVisibleToUser)
    }

    fun reportVisibility(isViewShown: Boolean,
                         pagedFragment: TabContent,
                         fragmentIsReportingItsVisible: Boolean) {
        visibilityTracker.applyPageChange(isViewShown,
                pagedFragment,
                fragmentIsReportingItsVisible)
    }

    companion object Factory {
        fun newInstance(avatar: UserProfileAvatar): ProfileAvatarCardFragment {
            val fragment = ProfileAvatarCardFragment()
            val args = Bundle()
            args.putSerializable("avatar", avatar)
            fragment.arguments = args
            return fragment
        }
    }
}

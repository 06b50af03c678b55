package uk.co.quarator.iplayer.kids.x.whatsnew

import androidx.fragment.app.FragmentActivity
import app.downloads.events.FeatureFlags
import app.ui.control.Control
import app.ui.control.ControlState
import app.ui.control.ValueStore
import app.ui.gated.WhatsNewView
import app.ui.toggle.WhatsNewPresenter
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager

/**
 * Builds the What's New control: the screen (R.layout.whats_new) is due until the current profile
 * has closed this edition (R.string.whats_new_edition), or whenever the WHATS_NEW flag is on.
 */
class WhatsNewModule(
    activity: FragmentActivity,
    private val featureFlags: FeatureFlags,
    private val profileManager: ProfileManager
) {

    fun createPresenter(): Control = WhatsNewView(WhatsNewPresenter(WhatsNewState(), SeenEditionStore()), featureFlags)

    private class WhatsNewState : ControlState {
        override fun getOffValue(): Int = R.layout.whats_new

        override fun getOnValue(): Int = R.id.whats_new_close

        override fun getLabelResId(): Int = R.string.whats_new_edition

        override fun getIconResId(): Int = R.id.whats_new_content

        override fun isEnabled(): Boolean = true
    }

    /** The edition the current profile last closed, kept in the profiles' preferences. */
    private inner class SeenEditionStore : ValueStore {
        private val key get() = "whats_new_seen_" + (profileManager.getCurrentProfile()?.id ?: 0)

        override fun setValue(value: Int) {
            profileManager.preferences.edit().putInt(key, value).apply()
        }

        override fun getValue(): Int = profileManager.preferences.getInt(key, 0)
    }
}

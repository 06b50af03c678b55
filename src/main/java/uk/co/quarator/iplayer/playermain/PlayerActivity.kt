/*
 * Hosts the player screen: createIntent packs the descriptor and the optional version preference
 * as serializable extras, and onCreate reads them back to add a PlayerFragment over the activity's
 * content view under the tag "PlayerFragment". Back presses are forwarded to that same fragment,
 * found again by that tag.
 */
package uk.co.quarator.iplayer.playermain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.VersionPreference

class PlayerActivity : FragmentActivity() {

    companion object {
        fun createIntent(context: Context, playableItemDescriptor: PlayableItemDescriptor, versionPreference: VersionPreference?): Intent {
            return Intent(context, PlayerActivity::class.java).apply {
                putExtra("PLAYABLE_ITEM_DESCRIPTOR", playableItemDescriptor)
                putExtra("VERSION_PREFERENCE", versionPreference)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the activity is recreated, the fragment manager restores the existing fragment
        // itself, so adding another here would stack a second player.
        if (savedInstanceState == null) {
            showPlayerFragment()
        }
    }

    private fun showPlayerFragment() {

        val playerFragment = PlayerFragment.newInstance(getPlayableItemDescriptor(), getVersionPreference())

        supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, playerFragment, "PlayerFragment")
            .commit()

    }

    private fun getPlayableItemDescriptor(): PlayableItemDescriptor {
        // The safe cast gives null for a missing extra or one of another type, and either case
        // ends in the exception.
        val intentValue = intent.getSerializableExtra("PLAYABLE_ITEM_DESCRIPTOR")

        (intentValue as? PlayableItemDescriptor)?.let {
            return it
        } ?: throw RuntimeException("Missing playable item descriptor extra")
    }

    private fun getVersionPreference(): VersionPreference? {
        return intent.getSerializableExtra("VERSION_PREFERENCE") as? VersionPreference
    }

    /**
     * Uses the tag given in showPlayerFragment and returns null if the fragment hasn't been added
     * yet.
     */
    private fun findPlayerFragment(): PlayerFragment? {
        return supportFragmentManager.findFragmentByTag("PlayerFragment") as? PlayerFragment
    }

    // Back is passed to the player instead of the default activity handling
    override fun onBackPressed() {
        findPlayerFragment()?.closePlayer()
    }
}

/*
 * Opens the episode carried in the launching intent through an EpisodeNavigator, runs the policy
 * check on each resume, and attaches the cast button to a menu. It works only as a lifecycle
 * observer that the activity has registered. New intents open their episode without a referrer.
 */
package uk.co.quarator.iplayer.kids.episode.stacked.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.cast.toolkit.CastButtonController
import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper
import uk.co.quarator.iplayer.common.episode.EpisodeParcel
import uk.co.quarator.iplayer.common.episode.Referrer
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.kids.routing.EpisodeNavigator

class StackedEpisodeActivityController(
    private val mConfigController: PolicyCheckWrapper,
    private val mEpisodeStack: EpisodeNavigator,
    private val castButtonManager: CastButtonController,
    savedInstanceState: Bundle?,
    intent: Intent,
) : LifecycleObserver {

    init {
        // The episode is opened only on first creation. A recreated activity already has a saved
        // state, so it would otherwise open the episode twice.
        if (savedInstanceState == null) {
            openEpisode(intent, parseReferrer(intent))
        }
    }

    private fun parseEpisode(intent: Intent): Programme {
        // This needs extras to be present and the EpisodeParcel extra to be an EpisodeParcel. It
        // throws in any other case.
        return (intent.extras!!.getParcelable<Parcelable>(EXTRA_EPISODE_PARCEL) as EpisodeParcel).episode
    }

    /**
     * An absent referrer extra, or one of another type, gives null. The extras themselves must
     * still be present.
     */
    private fun parseReferrer(intent: Intent): Referrer? =
        when (
            val referrer = intent.extras!!.getParcelable<Parcelable>(EXTRA_REFERRER)
        ) {
            is Referrer -> referrer
            else -> null
        }

    private fun openEpisode(intent: Intent, referrer: Referrer?) {
        val episode = parseEpisode(intent)
        mEpisodeStack.navigateTo(episode, referrer)
    }

    /**
     * This is called only because the activity adds this controller as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() {
        mConfigController.check()
    }

    fun attachCastButton(activity: AppCompatActivity, menu: Menu, castButtonid: Int) {
        castButtonManager.addButtonToMenu(activity, menu, castButtonid)
    }

    fun handleNewIntent(intent: Intent) {
        // The referrer is not read from a new intent, so episodes opened this way always get null.
        openEpisode(intent, null)
    }

    companion object {
        private const val EXTRA_EPISODE_PARCEL = "EpisodeParcel"
        private const val EXTRA_REFERRER = "referrer"
    }
}

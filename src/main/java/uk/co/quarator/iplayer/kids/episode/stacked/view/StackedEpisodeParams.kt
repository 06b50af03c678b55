package uk.co.quarator.iplayer.kids.episode.stacked.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * Carries the activity's inputs to the controller factory. savedState is null on first creation,
 * and the intent supplies the episode and referrer extras.
 */
class StackedEpisodeParams(
    val activity: Activity,
    val fragmentManager: FragmentManager,
    val savedState: Bundle?,
    val intent: Intent)
{
}

package uk.co.quarator.iplayer.kids.episode.pip.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Groups what createEpisodeFragmentController needs. savedState is nullable and is passed on as it
 * is.
 */
class EpisodeFragmentParams(
    val activity: FragmentActivity,
    val arguments: Bundle,
    val savedState: Bundle?) {
}

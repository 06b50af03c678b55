package uk.co.quarator.iplayer.kids.profile.builder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

/**
 * The arguments hold the draft profile; the saved state, when there is one, the page shown so far.
 */
class AvatarFragmentParams(
    val activity: AppCompatActivity,
    val bootstrapView: BootstrapView,
    val args: Bundle,
    val savedState: Bundle?,
    val pagedAvatarHelper: AvatarPagerController
)

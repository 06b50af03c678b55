/*
 * Bundles what the name step's controller factory needs: the hosting activity, the view to bind
 * and the draft profile being built.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class NameEntryFragmentParams(
    val activity: AppCompatActivity,
    val bootstrapView: BootstrapView,
    val draftProfile: Profile
)

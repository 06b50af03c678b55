/*
 * An activity that fulfils the profile interfaces without doing anything: profile actions go to a
 * do-nothing listener, completion and failure are ignored, and no layout is set.
 */
package uk.co.quarator.iplayer.kids.blankactivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.kids.profile.ProfileActions
import uk.co.quarator.iplayer.kids.profile.ProfileActionsProvider
import uk.co.quarator.iplayer.kids.profile.ProfileOperationListener

class BlankActivity : AppCompatActivity(),
        ProfileActionsProvider,
        ProfileOperationListener {

    /**
     * A new listener is returned on each call, so no state is shared.
     */
    override fun getProfileActions(): ProfileActions = EmptyProfileListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onComplete() {

    }

    override fun onFailed() {

    }

}

/*
 * Lazily builds one CastManager on the first get() call and returns that same instance on later
 * calls. When it builds it, the file attaches a CastPlaybackReporter built from the playback
 * observer as both listener and state listener of the cast controller. The ready and error
 * callbacks of the cast toolkit are ignored.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import app.cast.ui.CastPlaybackReporter
import app.cast.ui.SessionSupplier
import app.playback.PlaybackObserver
import uk.co.quarator.cast.toolkit.CastCallbacks
import uk.co.quarator.cast.toolkit.CastError
import uk.co.quarator.cast.toolkit.CastManager
import uk.co.quarator.cast.toolkit.CastToolkitFactory

class CastToolkitProvider(
    private val context: Context,
    private val papManager: PlaybackObserver
) : SessionSupplier {
    private var castToolkit: CastManager? = null

    override fun get(): CastManager {
        // Copied into a local so that the null check and the return work on a stable non-null
        // value, since the field is a mutable var.
        var toolkit = castToolkit
        if (toolkit == null) {
            toolkit = CastToolkitFactory.create(
                context,
                NoOpCastListener()
            )

            CastPlaybackReporter(papManager, papManager).also {
                toolkit.controller.addListener(it)
                toolkit.controller.setStateListener(it)
            }

            castToolkit = toolkit
        }
        return toolkit
    }

    class NoOpCastListener: CastCallbacks {
        override fun onCastReady() {}
        override fun onCastError(error: CastError?, errorMessage: String?) {}
    }
}

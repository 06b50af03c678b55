/*
 * Attaches player video to a view group. Each attach call creates a new media layer from the
 * window and then attaches it.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import android.view.ViewGroup
import app.analytics.smp.MediaLayerAttacher
import uk.co.quarator.smpan.PlayerWindow

class SmpMediaLayerAttacher(private val smp: PlayerWindow) :
    MediaLayerAttacher {

    override fun attach(viewGroup: ViewGroup) =
        smp.createMediaLayer().attachTo(viewGroup)
}

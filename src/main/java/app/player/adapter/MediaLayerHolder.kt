/*
 * Attaches the media layer to a ViewGroup the caller supplies and returns that same ViewGroup, so
 * the call can be chained.
 */
package app.player.adapter

import android.view.ViewGroup
import app.analytics.smp.MediaLayerAttacher

class MediaLayerHolder(private val mediaLayerAttacher: MediaLayerAttacher) {

    fun attachTo(viewGroup: ViewGroup): ViewGroup {
        mediaLayerAttacher.attach(viewGroup)
        return viewGroup
    }
}

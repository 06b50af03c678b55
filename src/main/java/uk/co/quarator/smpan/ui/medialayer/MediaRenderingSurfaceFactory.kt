package uk.co.quarator.smpan.ui.medialayer

import android.view.ViewGroup

class MediaRenderingSurfaceFactory {
    /**
     * Adds a new rendering surface, filling the given view group.
     */
    fun create(hole: ViewGroup): MediaRenderingSurface {
        val surface = MediaRenderingSurface(hole.context)
        hole.addView(surface, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return surface
    }
}

/*
 * Hosts a SurfaceView and the subtitles holder, both stacked at full size. During measurement it
 * shrinks both to the largest box of the stored aspect ratio that fits the measured size, and
 * gravity keeps them centred. setAspectRatio stores a cleaned ratio and requests layout, so the
 * next measure pass applies it. addSurfaceCallback relays surface creation and destruction from
 * the SurfaceView's holder.
 */
package uk.co.quarator.smpan.ui.medialayer

import android.content.Context
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import uk.co.quarator.smpan.ui.subtitle.SubtitlesHolder

/**
 * A video surface kept at the video's aspect ratio, centred, with the subtitles holder over it.
 */
class MediaRenderingSurface(context: Context) : FrameLayout(context) {

    interface SurfaceCallback {
        fun onSurfaceAvailable(surface: Surface)
        fun onSurfaceDestroyed(surface: Surface)
    }

    val surfaceView = SurfaceView(context)
    private val subtitlesHolder = SubtitlesHolder(context)
    private var aspectRatio: Float? = null

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Added after the surface view, so it is drawn above the video.
        addView(subtitlesHolder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun subtitlesHolder(): SubtitlesHolder = subtitlesHolder

    fun addSurfaceCallback(callback: SurfaceCallback) {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = callback.onSurfaceAvailable(holder.surface)
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) = callback.onSurfaceDestroyed(holder.surface)
        })
    }

    /**
     * Width over height; a ratio that is not a positive number leaves the surface filling the view.
     */
    fun setAspectRatio(ratio: Float?) {
        // Null, zero, negatives, NaN and infinities all clear the ratio.
        aspectRatio = ratio?.takeIf { it > 0f && it.isFinite() }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ratio = aspectRatio ?: return
        var width = measuredWidth
        var height = measuredHeight
        if (width == 0 || height == 0) return
        // If the width exceeds what the ratio allows for the height, the width is trimmed;
        // otherwise the height is. For example, 1920x1080 at 4/3 gives width 1440, and 1080x1920
        // at 16/9 gives height 607.
        if (width > height * ratio) width = (height * ratio).toInt() else height = (width / ratio).toInt()
        val exactly = MeasureSpec.EXACTLY
        // Measuring the children again with EXACTLY sizes overrides the full-size pass. The frame
        // keeps its own measured size.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, exactly), MeasureSpec.makeMeasureSpec(height, exactly))
        subtitlesHolder.measure(MeasureSpec.makeMeasureSpec(width, exactly), MeasureSpec.makeMeasureSpec(height, exactly))
    }
}

package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Indicates that we can only change the value of the slider by sliding the thumb.
 * Jumping to the approximate location by by tapping in an arbitrary location will not work.
 */
class TapDisabledSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * This has no initializer because the superclass constructor can call setThumb, and an
     * initializer would then overwrite the value. If setThumb never runs, isOnThumb throws.
     */
    private lateinit var thumbHandle: Drawable
    private var thumbPressed = false

    private fun isOnThumb(event: MotionEvent) = thumbHandle.bounds.contains(event.x.toInt(), event.y.toInt())

    /**
     * Taps off the thumb are dropped. Moves reach the seek bar only when the press started on the
     * thumb. Cancel and other actions pass through.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                if (isOnThumb(event)) {
                    thumbPressed = true
                    super.onTouchEvent(event)
                }
            }
            event.action == MotionEvent.ACTION_UP -> {
                if (isOnThumb(event) || thumbPressed) super.onTouchEvent(event)
                thumbPressed = false
            }
            event.action == MotionEvent.ACTION_MOVE -> {
                if (thumbPressed) super.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
        // Always consumes the event, so ignored taps do not reach parent views either.
        return true
    }

    override fun setThumb(thumb: Drawable) {
        super.setThumb(thumb)
        thumbHandle = thumb
    }
}

/*
 * Wraps an image button with press, release and spring animations, a ripple and an optional click
 * callback. A down press shrinks the image, and dragging off the button undoes the press. A click
 * springs the image back, starts the ripple and runs the callback. Setting the next traversal view
 * installs an accessibility delegate on the inner button, and disabling the button also fades its
 * image.
 */
package uk.co.quarator.iplayer.playerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import uk.co.quarator.iplayer.playerview.accessibility.LabelForAccessibilityDelegate
import uk.co.quarator.iplayer.playerview.binding.PlayerButtonBinding

open class PlayerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TraversalAware {

    private val binding = PlayerButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set on a down press and cleared once the pointer leaves the bounds, so the release animation
     * runs at most once per press.
     */
    private var pressed: Boolean = false
    private var buttonClickCallback: (() -> Unit)? = null

    override var nextTraversalView: View? = null
        set(value) {
            field = value
            ViewCompat.setAccessibilityDelegate(binding.playButton, LabelForAccessibilityDelegate(value))
        }

    override val traversableView: View
        get() = binding.playButton

    init {
        // Without XML attributes the ripple multiplier is left unchanged. With attributes it falls
        // back to 0.0 when the value is absent, and the typed array is recycled in finally, so it
        // is released even if reading fails.
        attrs?.let {
            var typedArray: TypedArray? = null
            try {
                typedArray = context.obtainStyledAttributes(attrs,
                        PlayerStyleableIds.PLAYER_BUTTON,
                        defStyleAttr,
                        PlayerStyleIds.PLAYER_STYLE)
                binding.ripple.rippleMultiplier = typedArray.getFloat(PlayerStyleableIds.PLAYER_BUTTON_RIPPLE_MULTIPLIER, 0.0f)
            } finally {
                typedArray?.recycle()
            }
        }
        if (!isInEditMode) {
            setUpClickListener()
            setUpTouchListener()
        }
    }

    private fun setUpClickListener() {
        binding.playButton.setOnClickListener(::handleClick)
    }

    private fun handleClick(view: View) {
        binding.buttonImage.springToRest()
        binding.ripple.startRipple()
        buttonClickCallback?.invoke()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpTouchListener() {
        binding.playButton.setOnTouchListener(this::handleTouch)
    }

    // Undoes the press animation once a pressed touch moves outside the button bounds
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            binding.buttonImage.animatePress()
            pressed = true
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // The rectangle uses view-local coordinates, matching event.x and event.y. On a 100 by
            // 100 button, a move to x = 120 falls outside the rectangle and triggers the release.
            if (!Rect(0, 0, view.width, view.height).contains(event.x.toInt(), event.y.toInt())) {
                if (pressed) {
                    binding.buttonImage.animateRelease()
                    pressed = false
                }
            }
        }
        // Returning false leaves the event unconsumed, so the button still handles it and its
        // click listener fires.
        return false
    }

    fun setButtonClickListener(callback: () -> Unit) {
        buttonClickCallback = callback
    }

    fun setContentDescription(contentDescription: String) {
        binding.playButton.contentDescription = contentDescription
    }

    fun setIcon(imageDrawable: Int) {
        binding.buttonImage.setImageResource(imageDrawable)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.playButton.isEnabled = enabled
        binding.buttonImage.alpha = if (enabled) 1.0F else 0.5F
    }
}

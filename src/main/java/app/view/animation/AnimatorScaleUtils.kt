package app.view.animation

import android.provider.Settings
import android.view.View

/**
 * Falls back to 1, normal speed, when the global setting is absent.
 */
fun View.getAnimatorDurationScale(): Float {
    return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1F)
}

/**
 * Only a scale of exactly 0 counts as disabled; 0.5 still animates.
 */
fun View.areAnimationsDisabled() = getAnimatorDurationScale() == 0F

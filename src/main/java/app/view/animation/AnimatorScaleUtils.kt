/*
 * Reads the system animator duration scale and falls back to 1 when the setting is absent.
 * Animations count as disabled only at exactly 0, so a scale of 0.5 returns false.
 */
package app.view.animation

import android.provider.Settings
import android.view.View

object AnimatorScaleUtils {
    fun View.getAnimatorDurationScale(): Float {
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1F)
    }

    fun areAnimationsDisabled(view: View) = view.getAnimatorDurationScale() == 0F
}

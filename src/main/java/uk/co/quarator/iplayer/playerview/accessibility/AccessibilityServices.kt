package uk.co.quarator.iplayer.playerview.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * True while a screen reader explores the screen by touch; the player then keeps its controls up.
 */
fun isAccessibilityEnabled(context: Context): Boolean {
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}

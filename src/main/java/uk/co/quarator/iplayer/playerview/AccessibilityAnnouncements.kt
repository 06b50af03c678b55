/*
 * Builds an announcement event and hands it to the system AccessibilityManager, which passes it on
 * to running accessibility services. When none is enabled, the text is dropped.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Speaks a short text through the accessibility service, when one is on.
 */
object AccessibilityAnnouncements {

    fun announce(text: String, context: Context) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // sendAccessibilityEvent throws IllegalStateException while accessibility is off, so the
        // event is only built and sent when isEnabled is true.
        if (manager.isEnabled) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            event.text.add(text)
            manager.sendAccessibilityEvent(event)
        }
    }

    /**
     * Same effect as announce; it adds nothing of its own.
     */
    fun track(text: String, context: Context) = announce(text, context)
}

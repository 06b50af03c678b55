package uk.co.quarator.iplayer.kids.profile.builder

import android.app.Activity
import android.view.View
import android.widget.ImageView

/**
 * Places a popup image just above an anchor view, centred on it and kept within the screen.
 */
class PopupPositioner(private val activity: Activity) {

    fun positionPopup(popup: ImageView, anchor: View) {
        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        val parentLocation = IntArray(2)
        (popup.parent as View).getLocationInWindow(parentLocation)

        val screenWidth = activity.resources.displayMetrics.widthPixels
        val left = anchorLocation[0] - parentLocation[0] + (anchor.width - popup.width) / 2
        popup.x = left.coerceIn(0, maxOf(0, screenWidth - popup.width)).toFloat()
        popup.y = (anchorLocation[1] - parentLocation[1] - popup.height).toFloat()
    }
}

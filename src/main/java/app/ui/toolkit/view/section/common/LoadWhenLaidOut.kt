package app.ui.toolkit.view.section.common

import android.view.View
import android.widget.ImageView

/**
 * Hands the image to the loader once this view has its size (image URLs are sized to the view):
 * at once when it is laid out already, otherwise after its next layout.
 */
fun ImageView.loadWhenLaidOut(url: String, load: (ImageView, String) -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        load(this, url)
        return
    }
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            load(this@loadWhenLaidOut, url)
        }
    })
}

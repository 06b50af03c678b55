package app.image

import android.view.View
import android.widget.ImageView

/**
 * Loads the image right away if the view already has a width, and again on its next layout.
 */
fun ImageView.loadWhenLaidOut(
    url: String,
    loadImage: (ImageView, String) -> Unit
) {
    // A zero width means the view is not laid out yet, so the first load waits for layout.
    if (width != 0) {
        loadImage(this, url)
    }

    addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                loadImage(this@loadWhenLaidOut, url)
                // The listener removes itself, so later layout changes do not reload the image.
                this@loadWhenLaidOut.removeOnLayoutChangeListener(this)
            }
        }
    )
}

/*
 * Image view that is also a Picasso Target, so a Picasso request can load straight into it; a
 * loaded bitmap becomes the image, and failed or preparing loads leave the image as it is.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

internal class OnwardJourneyImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Target {
    override fun onBitmapFailed(errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    /**
     * The nullable bitmap is passed on as received.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        setImageBitmap(bitmap)
    }

}

/*
 * Builds a cast route button that opens its chooser through RouteDialogFactoryImpl. It uses the
 * ViewIds.iconId drawable when that resolves and has a transparent background. It is registered
 * with the cast toolkit's state before being returned, so it never returns null.
 */
package app.cast.ui2

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import app.player.cast.ViewIds
import uk.co.quarator.cast.toolkit.CastManager

class MediaRouteButtonFactory(private val castToolkit: CastManager) : ButtonFactory {

    override fun createButton(context: Context): View? {
        val button = MediaRouteButton(context)
        button.setDialogFactory(RouteDialogFactoryImpl())
        ContextCompat.getDrawable(context, ViewIds.iconId)?.let {
            button.setRemoteIndicatorDrawable(it)
        }
        button.setBackgroundColor(Color.parseColor("#00000000"))
        castToolkit.state.setupButton(context, button)
        return button
    }
}

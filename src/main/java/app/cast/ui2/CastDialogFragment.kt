/*
 * Customises the media route chooser dialog so it opens without taking focus and follows the app's
 * full-screen, themed look. setupDialog adds the window flags, installs a show listener that
 * clears the not-focusable flag once the dialog is visible, and paints the window background from
 * a theme attribute before the base setup runs. onStart then applies immersive system UI flags to
 * the dialog's decor view.
 */
package app.cast.ui2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import app.player.cast.R

class CastDialogFragment : MediaRouteChooserDialogFragment() {

    /**
     * Both are added before showing; the shown code later clears only FLAG_NOT_FOCUSABLE, so
     * FLAG_LAYOUT_NO_LIMITS stays set.
     */
    private val windowFlags = listOf(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )

    @ColorInt
    private fun themeBackgroundColor(context: Context): Int {
        val a = context.theme
            .obtainStyledAttributes(intArrayOf(R.attr.player_cast_adapter_background))
        // Falls back to 0, fully transparent, when the theme does not define the attribute.
        val color = a.getColor(0, 0)
        a.recycle()

        return color
    }


    // Once shown, the dialog window may take focus again
    private fun onDialogShow(dialog: Dialog, di: DialogInterface) {
        val window = dialog.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Asks for sticky immersive full-screen mode: status and navigation bars hidden, layout
     * extended beneath them, and bars revealed by a swipe hiding again.
     */
    private fun systemUiVisibilityFlags(): Int {

        return View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val decorView =
            if (dialog == null) null else dialog.window?.decorView
        // Skipped silently when there is no dialog or no window yet.
        decorView?.systemUiVisibility = systemUiVisibilityFlags()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {

        for (f in this.windowFlags) {
            dialog.window?.addFlags(f)
        }

        dialog.setOnShowListener { di -> onDialogShow(dialog, di) }

        dialog.window?.let {
            val context = requireActivity()

            @ColorInt val bg = themeBackgroundColor(context)

            it.setBackgroundDrawable(ColorDrawable(bg))
        }

        super.setupDialog(dialog, style)
    }


}

/*
 * Defines a factory contract that builds a view from a context; the result may be null, as the
 * companion's built-in factory always returns.
 */
package app.cast.ui2

import android.content.Context
import android.view.View

interface ButtonFactory {
    fun createButton(context: Context): View?

    companion object {
        private val noOpFactory: ButtonFactory = object : ButtonFactory {
            override fun createButton(context: Context): View? {
                return null
            }
        }
    }
}

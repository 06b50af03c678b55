/*
 * Image button that names itself as the view for screen-reader traversal; nextTraversalView starts
 * null and is left for other code to assign.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton

class PlayerExitButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), TraversalAware {

    override val traversableView = this
    override var nextTraversalView: View? = null
}

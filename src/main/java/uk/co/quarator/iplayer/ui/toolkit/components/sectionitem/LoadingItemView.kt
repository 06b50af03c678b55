/*
 * A loading placeholder row with no model and no bind step: its constructor inflates the
 * loading-item layout straight into itself, and JvmOverloads lets it be built from code or XML.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.LayoutResources

class LoadingItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutResources.loadingItemLayout, this)
    }
}

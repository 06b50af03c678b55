/*
 * Like the loading row, but it extends RelativeLayout and inflates the loading-retry layout into
 * itself at construction, with no state or binding.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.image.LayoutResources

class LoadingRetryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutResources.loadingRetryItemLayout, this)
    }
}

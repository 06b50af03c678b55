/*
 * Tracks which child of this ConstraintLayout counts as the content, as children arrive from
 * inflation or are added later.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.SeriesTabsIds
import app.ui.binding.ErrorProgressBinding

public class LoadingOrContentOrErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var contentView: View? = null

    private val binding = ErrorProgressBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Runs for each child added to this layout, so the progress view has to be excluded by its id.
     * When several other children are added, the last one becomes the content.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // Any child other than the progress view is treated as the content.
        if (view.id != SeriesTabsIds.progress) {
            contentView = view
        }
    }
}

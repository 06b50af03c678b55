/*
 * RecyclerView that installs a SectionItemRecyclerAdapter with stable ids when it is constructed,
 * and on each setData call pushes its attributes, callbacks and items into that adapter before
 * refreshing every row. Set the callback properties before calling setData, because some of them
 * are copied at that moment.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionItemAttributes

class SectionItemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    var sectionItemAttributes: SectionItemAttributes? = null
    var loadImage: (ImageView, String) -> Unit = { _, _ -> }
    var sectionItemClicked: (Int) -> Unit = {}
    var onLoadingItemShown: () -> Unit = {}
    var onRetryClicked: () -> Unit = {}

    init {
        val sectionItemRecyclerAdapter = SectionItemRecyclerAdapter()
        sectionItemRecyclerAdapter.setHasStableIds(true)
        adapter = sectionItemRecyclerAdapter
    }

    fun setData(sectionItemsUIModel: SectionItemsUIModel) {
        (adapter as SectionItemRecyclerAdapter).apply {
            // The click and image callbacks are wrapped in lambdas that read this view's
            // properties on each call, so later reassignments still take effect.
            // onLoadingItemShown and onRetryClicked below are copied as they stand, so changes to
            // them after setData are not seen until the next call.
            onSectionItemClicked = { sectionItemClicked(it) }
            attributes = sectionItemAttributes
            loadImage = { imageView, image -> this@SectionItemsView.loadImage(imageView, image) }
            items = sectionItemsUIModel
            onLoadingItemShown = this@SectionItemsView.onLoadingItemShown
            onRetryClicked = this@SectionItemsView.onRetryClicked
        }.notifyDataSetChanged()
    }
}

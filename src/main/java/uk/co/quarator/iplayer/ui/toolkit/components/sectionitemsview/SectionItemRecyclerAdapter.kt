/*
 * This adapter shows a SectionItemsUIModel as episode or promo cells. Setting items precomputes
 * one view type per position, which getItemViewType then reads. onCreateViewHolder inflates a view
 * for that type and gives it the adapter's current loadImage. onBindViewHolder binds the item at
 * the position with attributes and routes clicks to the callback properties. The callbacks are
 * read at call time, so they can be replaced at any point.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.LayoutResources
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.EpisodeItemUIModel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.EpisodeItemView
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.LoadingItemView
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.LoadingRetryItemView
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.PromoItemUIModel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.PromoItemView
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionItemAttributes
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionListItem

internal class SectionItemRecyclerAdapter : RecyclerView.Adapter<SectionItemViewHolder>() {

    /**
     * The setter calls no notify method, so the RecyclerView does not redraw until it is told the
     * data changed.
     */
    internal var items: SectionItemsUIModel? = null
        get() {
            return field
        }
        set(value) {
            field = value
            // Assigning null leaves the old viewTypes in place, but getItemCount then returns 0,
            // so those stale types are not read.
            if (value != null) {
                viewTypes = mapViewTypes(value.items)
            }
        }

    /**
     * This list matches items index for index, and getItemViewType reads it directly by position.
     */
    private var viewTypes: List<ViewType> = emptyList()
    internal var attributes: SectionItemAttributes? = null
    internal var onSectionItemClicked: (sectionIndex: Int) -> Unit = {}
    internal var onLoadingItemShown: () -> Unit = {}
    internal var onRetryClicked: () -> Unit = {}
    internal var loadImage: (ImageView, String) -> Unit = { _, _ -> }

    private fun notifyEpisodeClicked(position: Int, view: View) {
        onSectionItemClicked(position)
    }

    private fun notifyPromoClicked(position: Int, view: View) {
        onSectionItemClicked(position)
    }

    private fun notifyRetryClicked(view: View) {
        onRetryClicked()
    }

    enum class ViewType {
        ITEM_WITH_PROGRESS,
        HIGHLIGHTED_ITEM,
        LOADING,
        LOADING_RETRY
    }

    /**
     * Each entry's position keeps its index, which keeps the mapping aligned with items.
     */
    fun mapViewTypes(sectionListItems: List<SectionListItem>) = sectionListItems.map {
        when (it) {
            is EpisodeItemUIModel -> ViewType.ITEM_WITH_PROGRESS
            is PromoItemUIModel -> ViewType.HIGHLIGHTED_ITEM
        }
    }

    /**
     * With no items set, the list is empty rather than failing.
     */
    override fun getItemCount() = items?.items?.size ?: 0

    /**
     * Without items, every position reports id 0.
     */
    override fun getItemId(position: Int) = items?.items?.get(position)?.id ?: 0

    /**
     * The ordinal is converted back with ViewType.values() in onCreateViewHolder, so both sides
     * use the same enum order.
     */
    override fun getItemViewType(position: Int) = viewTypes[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (ViewType.values()[viewType]) {
        SectionItemRecyclerAdapter.ViewType.ITEM_WITH_PROGRESS -> {
            // loadImage is copied into the view once, when the view is created, so a later
            // reassignment on the adapter does not reach existing views.
            val view = (LayoutInflater
                .from(parent.context)
                .inflate(LayoutResources.episodeItem, parent, false) as EpisodeItemView)
                .apply { loadImage = this@SectionItemRecyclerAdapter.loadImage }
            SectionItemViewHolder(view)
        }
        SectionItemRecyclerAdapter.ViewType.HIGHLIGHTED_ITEM -> {
            val view = (LayoutInflater
                .from(parent.context)
                .inflate(LayoutResources.promoItem, parent, false) as PromoItemView)
                .apply { loadImage = this@SectionItemRecyclerAdapter.loadImage }
            SectionItemViewHolder(view)
        }
        SectionItemRecyclerAdapter.ViewType.LOADING -> SectionItemViewHolder(LoadingItemView(parent.context))
        SectionItemRecyclerAdapter.ViewType.LOADING_RETRY -> SectionItemViewHolder(
            LoadingRetryItemView(
                parent.context
            )
        )
    }

    /**
     * Each click listener captures the position from bind time, and that position is what
     * onSectionItemClicked receives.
     */
    override fun onBindViewHolder(holder: SectionItemViewHolder, position: Int) {
        val sectionItem = items?.items?.get(position)
        sectionItem?.let { item ->
            when (holder.view) {
                is EpisodeItemView -> {
                    // The cast relies on viewTypes matching items. If a PromoItemUIModel reached
                    // an EpisodeItemView, it would throw ClassCastException.
                    holder.view.bind((item as EpisodeItemUIModel), attributes)
                    holder.itemView.setOnClickListener { view ->
                        notifyEpisodeClicked(position, view)
                    }
                }
                is PromoItemView -> {
                    holder.view.bind((item as PromoItemUIModel), attributes)
                    holder.itemView.setOnClickListener { view ->
                        notifyPromoClicked(position, view)
                    }
                }
                is LoadingItemView -> onLoadingItemShown()
                is LoadingRetryItemView -> holder.itemView.setOnClickListener { view ->
                    notifyRetryClicked(view)
                }
            }
        }
    }
}

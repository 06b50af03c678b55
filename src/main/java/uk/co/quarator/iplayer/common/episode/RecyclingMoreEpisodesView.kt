/*
 * Shows two radio tabs above a two-column grid of episodes, where each tab has its own list and
 * click listener. The loaded callbacks store a list, reveal the view and that tab, and then
 * updateSelectedList chooses what to show. It picks the tab the user last tapped, or else series
 * episodes first and then the other list. Whenever maximumHeight is set, and after every layout of
 * the radio group, the list area is capped at that height minus the radio group's height. Styling
 * is read from XML attributes at construction and can later be overridden by applyColours.
 */
package uk.co.quarator.iplayer.common.episode

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.episode.sectionitems.EpisodeSectionItemsMapper
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionItemAttributes
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview.SectionItemsView

class RecyclingMoreEpisodesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), EpisodeListCallback {

    /**
     * Inflating with this as the parent attaches the layout to this view, and the returned root is
     * used for the view lookups in init.
     */
    private val rootView: View = inflate(context, R.layout.view_recycling_more_episodes, this)
    private val sectionItemsView: SectionItemsView
    private val constrainedFrameLayout: ConstrainedHeightFrameLayout
    private val radioGroup: RadioGroup
    private val moreLikeThisButton: RadioButton
    private val moreFromSeriesButton: RadioButton

    var listItemReceivedAccessibilityFocusListener: () -> Unit = {}
    /**
     * This stays null until the user taps a tab. After that, updateSelectedList keeps showing that
     * tab when new data arrives instead of making the default choice.
     */
    private var checkedButtonId: Int? = null
    private var moreLikeThisEpisodes: List<Programme> = emptyList()
    private var moreFromSeriesEpisodes: List<Programme> = emptyList()
    private var moreLikeThisListener: EpisodeSelectionListener? = null
    private var moreFromSeriesListener: EpisodeSelectionListener? = null

    /**
     * Every assignment reruns adjustMaximumHeight, even one that repeats the old value, and null
     * leaves the constrained layout's current limit as it is.
     */
    var maximumHeight: Int? by Delegates.observable<Int?>(null) { _, _, _ ->
        adjustMaximumHeight()
    }


    init {
        sectionItemsView = rootView.findViewById(R.id.moreEpisodesSectionItemsView)
        constrainedFrameLayout = rootView.findViewById(R.id.moreEpisodesConstrainedLayout)
        radioGroup = rootView.findViewById(R.id.moreEpisodesRadioGroup)
        moreLikeThisButton = rootView.findViewById(R.id.moreLikeThis)
        moreFromSeriesButton = rootView.findViewById(R.id.moreFromSeries)

        // Styled attributes are read only when attrs is non-null, that is when the view is
        // inflated from XML. Otherwise the background and sectionItemAttributes are left unchanged
        // here.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                R.styleable.RecyclingMoreEpisodesView,
                0, 0
            )
            setBackgroundColor(typedArray.getColor(R.styleable.RecyclingMoreEpisodesView_primaryBackgroundColour, Color.TRANSPARENT))
            sectionItemsView.sectionItemAttributes = createSectionItemAttributes(typedArray)
            // The TypedArray must be recycled, and only after every value has been read from it.
            typedArray.recycle()
        }

        sectionItemsView.setLayoutManager(createLayoutManager(context))
        sectionItemsView.loadImage = getImageLoader()
        disableFocusInTouchMode()

        // When the click listener runs, the radio button has already been checked, so the stored
        // id is the tapped tab. Later data loads then keep this tab selected.
        moreLikeThisButton.setOnClickListener {
            checkedButtonId = radioGroup.checkedRadioButtonId
            showMoreLikeThis()
        }
        moreFromSeriesButton.setOnClickListener {
            checkedButtonId = radioGroup.checkedRadioButtonId
            showMoreFromSeries()
        }


        // Calls listItemReceivedAccessibilityFocusListener whenever a descendant of the
        // constrained layout gains accessibility focus, and still lets the default handling
        // forward the event.
        constrainedFrameLayout.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onRequestSendAccessibilityEvent(host: ViewGroup?, child: View?, event: AccessibilityEvent?): Boolean {
                when (event?.eventType) {
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> listItemReceivedAccessibilityFocusListener()
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }

        // The radio group's measured height can change between layouts, so the cap is recomputed
        // after every global layout rather than only when maximumHeight is set.
        radioGroup.viewTreeObserver.addOnGlobalLayoutListener {
            adjustMaximumHeight()
        }
    }

    fun addScrollListener(scrollListener: ScrollListener) {
        sectionItemsView.addOnScrollListener(ScrollListenerAdapter(scrollListener))
    }

    fun applyColours(
        backgroundColour: Int,
        primaryTextColour: Int,
        secondaryTextColour: Int,
        labelBackgroundColour: Int,
        tabTextColourSelectorResourceId: Int
    ) {
        setBackgroundColor(backgroundColour)
        moreFromSeriesButton.setTextColor(AppCompatResources.getColorStateList(context, tabTextColourSelectorResourceId))
        moreLikeThisButton.setTextColor(AppCompatResources.getColorStateList(context, tabTextColourSelectorResourceId))
        // If attributes already exist, only the two text colours and the label background are
        // replaced. Otherwise a new set is built from the given text and background colours, with
        // fixed values for every other field.
        sectionItemsView.sectionItemAttributes = sectionItemsView.sectionItemAttributes?.copy(
            primaryTextColor = primaryTextColour,
            secondaryTextColor = secondaryTextColour,
            editorialLabelBackgroundColor = labelBackgroundColour
        ) ?: SectionItemAttributes(
            sectionSecondaryTextSize = 0,
            placeholderDrawable = null,
            0,
            primaryTextColor = primaryTextColour,
            secondaryTextColor = secondaryTextColour,
            highlightColor = -1,
            verticalDividerColor = -1,
            false,
            editorialLabelBackgroundColor = -1,
            liveLabelTextColour = -1,
            editorialLabelTextColor = -1,
            primaryBackgroundColour = backgroundColour
        )
    }

    private fun adjustMaximumHeight() {
        // For example, maximumHeight 600 with a radio group measured at 120 px gives the list 480.
        // Before the first measure, measuredHeight is 0, so the list briefly gets the full 600.
        maximumHeight?.let { maximumHeight ->
            val visibleHeight = maximumHeight - radioGroup.measuredHeight
            constrainedFrameLayout.maximumHeight = visibleHeight
        }
    }

    /**
     * Colours missing from the style fall back to white, and sizes missing from it fall back to
     * -1.
     */
    private fun createSectionItemAttributes(typedArray: TypedArray) =
        typedArray.run {
            SectionItemAttributes(
                sectionSecondaryTextSize = getDimensionPixelSize(R.styleable.RecyclingMoreEpisodesView_secondaryTextSize, -1),
                placeholderDrawable = getDrawable(R.styleable.RecyclingMoreEpisodesView_placeholderDrawable),
                -1,
                primaryTextColor = getColor(R.styleable.RecyclingMoreEpisodesView_primaryTextColor, Color.WHITE),
                secondaryTextColor = getColor(R.styleable.RecyclingMoreEpisodesView_secondaryTextColor, Color.WHITE),
                highlightColor = getColor(R.styleable.RecyclingMoreEpisodesView_highlightColor, Color.WHITE),
                verticalDividerColor = getColor(R.styleable.RecyclingMoreEpisodesView_verticalDividerColor, Color.WHITE),
                false,
                editorialLabelBackgroundColor = getColor(R.styleable.RecyclingMoreEpisodesView_editorialLabelBackgroundColor, Color.WHITE),
                liveLabelTextColour = getColor(R.styleable.RecyclingMoreEpisodesView_liveLabelTextColour, Color.WHITE),
                primaryTextSize = getDimensionPixelSize(R.styleable.RecyclingMoreEpisodesView_primaryTextSize, -1),
                minimumCellWidth = getDimensionPixelSize(R.styleable.RecyclingMoreEpisodesView_minimumCellWidth, -1),
                editorialLabelTextColor = getColor(R.styleable.RecyclingMoreEpisodesView_editorialLabelTextColour, Color.WHITE),
                primaryBackgroundColour = getColor(R.styleable.RecyclingMoreEpisodesView_primaryBackgroundColour, Color.WHITE)
            )
        }


    private fun getImageLoader(): (imageView: ImageView, imageUrl: String) -> Unit {
        // A new PicassoImageLoader is created for every image request.
        return { imageView, imageUrl -> PicassoImageLoader().loadRecipeImage(imageView, imageUrl, true) }
    }

    private fun disableFocusInTouchMode() {
        sectionItemsView.isFocusableInTouchMode = false
    }

    /**
     * The grid has two columns and every item spans exactly one, so items fill it two per row.
     */
    private fun createLayoutManager(context: Context) =
        GridLayoutManager(context, 2).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 1
            })
        }

    /**
     * Stores this list as the series list, even though the presenter names it "more episodes". It
     * then makes the series tab visible and re-evaluates which list is shown.
     */
    override fun onEpisodesLoaded(
        episodes: List<Programme>,
        recommendationsClickListener: EpisodeSelectionListener
    ) {
        visibility = View.VISIBLE
        moreFromSeriesButton.visibility = View.VISIBLE
        moreFromSeriesEpisodes = episodes
        moreFromSeriesListener = recommendationsClickListener
        updateSelectedList()
    }

    /**
     * buttonText becomes both the tab label and its accessibility description, so screen readers
     * announce the same label that is shown.
     */
    override fun onEpisodesLoadedFor(
        buttonText: String,
        episodes: List<Programme>,
        recommendationsClickListener: EpisodeSelectionListener
    ) {
        visibility = View.VISIBLE
        moreLikeThisButton.visibility = View.VISIBLE
        moreLikeThisButton.text = buttonText
        moreLikeThisButton.contentDescription = buttonText
        moreLikeThisEpisodes = episodes
        moreLikeThisListener = recommendationsClickListener
        updateSelectedList()
    }

    private fun showMoreFromSeries() {
        // The shown tab is checked and made unclickable, while the other tab stays clickable so
        // the user can switch back.
        radioGroup.check(R.id.moreFromSeries)
        moreLikeThisButton.isClickable = true
        moreFromSeriesButton.isClickable = false
        sectionItemsView.setData(EpisodeSectionItemsMapper().map(moreFromSeriesEpisodes))
        // The handler reads moreFromSeriesEpisodes at click time and passes the episode at that
        // position together with the position itself.
        sectionItemsView.sectionItemClicked = { position ->
            moreFromSeriesListener?.onEpisodeClicked(moreFromSeriesEpisodes[position], position)
        }
    }

    private fun showMoreLikeThis() {
        radioGroup.check(R.id.moreLikeThis)
        moreLikeThisButton.isClickable = false
        moreFromSeriesButton.isClickable = true
        sectionItemsView.setData(EpisodeSectionItemsMapper().map(moreLikeThisEpisodes))
        sectionItemsView.sectionItemClicked = { position ->
            moreLikeThisListener?.onEpisodeClicked(moreLikeThisEpisodes[position], position)
        }
    }

    /**
     * For example, with five series episodes loaded and no tap yet, series is shown, and a later
     * onEpisodesLoadedFor still shows series. With an empty series list, the other list is shown.
     * If both lists are empty, or the stored id matches neither tab, nothing changes.
     */
    private fun updateSelectedList() {
        checkedButtonId?.let {
            when (it) {
                R.id.moreFromSeries -> showMoreFromSeries()
                R.id.moreLikeThis -> showMoreLikeThis()
            }
        } ?: let {
            if (moreFromSeriesEpisodes.isNotEmpty()) {
                showMoreFromSeries()
            } else if (moreLikeThisEpisodes.isNotEmpty()) {
                showMoreLikeThis()
            }
        }
    }

    private class ScrollListenerAdapter(private val listener: ScrollListener) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only the vertical delta dy is forwarded, as the argument to onPositionScrolled; dx
            // is dropped.
            listener.onPositionScrolled(dy)
        }
    }

    interface ScrollListener {
        fun onPositionScrolled(position: Int)
    }
}

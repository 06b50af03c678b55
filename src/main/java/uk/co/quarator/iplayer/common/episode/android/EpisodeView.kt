/*
 * A FrameLayout that inflates the episode layout on construction and wires up optional header and
 * content parallax scrolling. It implements EpisodeView2, so a caller pushes in an
 * EpisodeViewModel. showVersions stores the model, the stream-state listeners and the play click
 * listener, then fills the text views and loads the episode image. setListener and clear only
 * change the view model and the play overlay, or drive the listeners already stored, so they act
 * on an empty list until showVersions has run. loadMasterbrandBackground and setColours are
 * separate styling calls that read only the inflated views.
 */
package uk.co.quarator.iplayer.common.episode.android

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.resources.LayoutResources
import app.resources.ViewIds
import app.tracking.model.IblConfig

import uk.co.quarator.iplayer.common.episode.AccessibilityAnnouncer
import uk.co.quarator.iplayer.common.episode.CollapsingHeaderNestedScrollView
import uk.co.quarator.iplayer.common.episode.EpisodeView2
import uk.co.quarator.iplayer.common.episode.RecyclingMoreEpisodesView
import uk.co.quarator.iplayer.common.episode.TextViewBinder
import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel
import uk.co.quarator.iplayer.common.fetching.callback.logo.LogoUrlBuilder
import uk.co.quarator.iplayer.common.images.ImageLoader
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener
import uk.co.quarator.iplayer.common.ui.AssetDefinitionHelper
import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView

/**
 * The view has only this custom constructor, so it is built in code rather than inflated from XML,
 * and the lint check for the standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class EpisodeView(
    context: Context,
    private val mIblConfig: IblConfig,
    private val imageFetcher: ImageLoader,
    private val colourFetcher: ColourFetcher
) : FrameLayout(context), EpisodeView2 {

    /**
     * Receives a colour from a ColourFetcher, whose implementation is passed in through the
     * constructor.
     */
    interface ColourCallback {
        fun onColour(colour: Int)
    }

    interface ColourFetcher {
        fun fetchColour(masterbrandId: String, callback: ColourCallback)
    }

    /**
     * Assigned once during inflation; updateImage reaches it with safe calls.
     */
    private var episodeImage: ImageChefAspectFitImageView? = null
    /**
     * Stays empty until showVersions replaces it, so earlier calls to setListener or clear notify
     * nobody.
     */
    private var viewControllerList: List<StreamStateListener> = emptyList()
    /**
     * Null until showVersions runs; passing null to setOnClickListener leaves the image with no
     * click handler.
     */
    private var onClickListenerPlay: OnClickListener? = null
    /**
     * Set by setListener or showVersions. Every read uses safe calls, so a missing model leaves
     * the text fields empty.
     */
    private var episodeViewModel: EpisodeViewModel? = null

    init {
        initViews()
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view. Each
     * scrolling setup runs only if the layout contains the view it needs.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutResources.episode_view, this)
        val image = findViewById<ImageChefAspectFitImageView>(ViewIds.episode_image)
        val collapsingHeaderNestedScrollView =
            findViewById<CollapsingHeaderNestedScrollView>(ViewIds.collapsing_header_scroll_view)
        val scrollingContentView = findViewById<RelativeLayout>(ViewIds.scrolling_content)

        episodeImage = image

        if (collapsingHeaderNestedScrollView != null) {
            setupHeaderScrolling(collapsingHeaderNestedScrollView, image)
        }

        if (scrollingContentView != null) {
            setupScrolling(scrollingContentView)
        }
    }

    /**
     * Stores the model and refreshes the overlay but keeps the existing listener list, which it
     * switches to its loading state.
     */
    override fun setListener(viewModel: EpisodeViewModel) {
        this.episodeViewModel = viewModel

        updatePlayOverlay()

        viewControllerList.forEach { it.showLoading() }
    }

    override fun clear() {
        viewControllerList.forEach { it.showError() }
    }

    /**
     * The overlay is made visible only for a favourite model; a null channel empties the channel
     * text instead of showing it.
     */
    private fun updatePlayOverlay() {
        val favouriteOverlay = findViewById<View>(ViewIds.favourite_overlay)

        if (episodeViewModel?.isFavourite == true) {
            val channelTextView = findViewById<View>(ViewIds.channel_text)
            val textViewBinder = TextViewBinder(context)
            val channel = episodeViewModel?.channel
            if (channel == null) {
                textViewBinder.showEmpty(channelTextView)
            } else {
                textViewBinder.showText(channelTextView, channel)
            }

            favouriteOverlay.visibility = VISIBLE
        }
    }

    /**
     * Uses only the model passed in, not the stored one, to build the accessibility announcement.
     */
    override fun removeListener(episodeViewModel: EpisodeViewModel) {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        AccessibilityAnnouncer(accessibilityManager, this, episodeViewModel).announce()
    }

    /**
     * The fields must be stored first, because updateViews and updateImage read all three.
     */
    override fun showVersions(
        episodeViewModel: EpisodeViewModel,
        viewControllerList: List<StreamStateListener>,
        playOnClickListener: OnClickListener
    ) {
        this.episodeViewModel = episodeViewModel
        this.viewControllerList = viewControllerList
        this.onClickListenerPlay = playOnClickListener

        updateViews()
        updateImage()
    }

    private fun updateViews() {
        updatePlayOverlay()

        // Each value is passed as an empty string when the model or field is null, so that field's
        // view is hidden.
        setTextOrHide(episodeViewModel?.seriesName ?: "", ViewIds.series_name).sendAccessibilityEvent(8)
        setTextOrHide(episodeViewModel?.description ?: "", ViewIds.description)
        setTextOrHide(episodeViewModel?.imageUrl ?: "", ViewIds.episode_details)

        // Each listener gets showEmpty before showContent, in that order.
        viewControllerList.forEach {
            it.showEmpty(this)
            it.showContent()
        }
    }

    /**
     * A new episode is decoded from a local file; otherwise the model's availability value goes to
     * the Picasso loader. The content description and click listener are set in both cases.
     */
    private fun updateImage() {
        if (episodeViewModel?.isNew == true) {
            loadLocalImage()
        } else {
            PicassoImageLoader().loadIntoAspectFit(
                episodeViewModel?.availability,
                episodeImage
            )
        }
        setProgrammeImageContentDescription(episodeImage)
        episodeImage?.setOnClickListener(onClickListenerPlay)
    }

    private fun loadLocalImage() {
        // decodeFile returns null when the path cannot be decoded, and then the image is left
        // unchanged.
        BitmapFactory.decodeFile(episodeViewModel?.duration)?.run {
            episodeImage?.setImageBitmap(this)
        }
    }

    private fun setProgrammeImageContentDescription(image: ImageView?) {
        image?.contentDescription =
            "Play ${episodeViewModel?.seriesName} ${episodeViewModel?.description}"
    }

    private fun setupScrolling(view: View) {
        setScrollListener(view)
        setupMoreEpisodesScroll()
    }

    private fun setupMoreEpisodesScroll() {
        val moreEpisodesView = findViewById<RecyclingMoreEpisodesView>(ViewIds.more_episodes)
        val episodeScrollView = findViewById<EpisodeScrollView>(ViewIds.episode_scroll_view)

        moreEpisodesView?.addScrollListener(ScrollByListener(episodeScrollView))
    }

    /**
     * Forwards the more-episodes list's scroll deltas to the episode scroll view as vertical
     * scrolling only.
     */
    private class ScrollByListener(
        private val scrollView: EpisodeScrollView
    ) : RecyclingMoreEpisodesView.ScrollListener {
        override fun onPositionScrolled(scrolledBy: Int) {
            scrollView.scrollBy(0, scrolledBy)
        }
    }

    /**
     * The content view moves at 0.4 of the scroll distance, so scrollY 100 gives translationY 40.
     */
    private fun setScrollListener(updateScrollingContentView: View) {
        val scrollView = findViewById<EpisodeScrollView>(ViewIds.episode_scroll_view)

        scrollView.setOnScrollChangeListener { _, scrollY, _, _ ->
            applyParallax(updateScrollingContentView, scrollY * PARALLAX_MULTIPLIER)
        }
    }

    private fun setupHeaderScrolling(header: CollapsingHeaderNestedScrollView, view: View) {
        setupMaxHeightLayout()
        attachHeaderParallax(header, view)
        bindMoreEpisodesFocus()
    }

    /**
     * On every global layout pass, the more-episodes view's maximum height is capped at this
     * view's measured height. The listener is never removed.
     */
    private fun setupMaxHeightLayout() {
        val moreEpisodesView = findViewById<RecyclingMoreEpisodesView>(ViewIds.more_episodes)
        viewTreeObserver.addOnGlobalLayoutListener {
            moreEpisodesView.maximumHeight = measuredHeight
        }
    }

    private fun attachHeaderParallax(
        header: CollapsingHeaderNestedScrollView,
        view: View
    ) {
        // Uses the same 0.4 multiplier as the content parallax, applied to the episode image.
        header.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            applyParallax(view, scrollY * PARALLAX_MULTIPLIER)
        }
    }

    private fun bindMoreEpisodesFocus() {
        val collapsingHeader =
            findViewById<CollapsingHeaderNestedScrollView>(ViewIds.collapsing_header_scroll_view)
        val moreEpisodesView = findViewById<RecyclingMoreEpisodesView>(ViewIds.more_episodes)
        // Brings the more-episodes lists on screen when one of their items receives accessibility focus
        moreEpisodesView.listItemReceivedAccessibilityFocusListener = {
            collapsingHeader?.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun applyParallax(viewToScroll: View, scrollValueDown: Float) {
        viewToScroll.translationY = scrollValueDown
    }

    /**
     * If the view already shows non-empty text, it is returned untouched, so the first non-empty
     * value stays. Otherwise an empty value hides the view. For example, setting "A" and later "B"
     * leaves "A" shown.
     */
    private fun setTextOrHide(textToSet: String, id: Int): TextView {
        val textView = findViewById<TextView>(id)

        if (textView.text != null && textView.text.isNotEmpty()) {
            return textView
        }

        if (TextUtils.isEmpty(textToSet)) {
            textView.visibility = GONE
        } else {
            textView.visibility = VISIBLE
        }
        textView.text = textToSet

        return textView
    }

    private companion object {
        const val PARALLAX_MULTIPLIER = 0.4F
    }

    /**
     * Builds the logo URL from the screen density name, a fixed "layout_normal" layout, the
     * masterbrand id and the config. The fetched colour arrives through the callback and becomes
     * the header image's background, behind the logo loaded into the same view.
     */
    fun loadMasterbrandBackground(masterbrandId: String) {
        val density = AssetDefinitionHelper.getDensity(context)
        val densityName = AssetDefinitionHelper.getDensityName(density)

        val episodeHeaderBackgroundImage = findViewById<ImageView>(ViewIds.episode_header_background)
        val logoType = LogoUrlBuilder(
            densityName,
            "layout_normal",
            masterbrandId,
            mIblConfig
        ).build()

        colourFetcher.fetchColour(
            masterbrandId, ImageViewColourListener(episodeHeaderBackgroundImage)
        )
        imageFetcher.loadInto(logoType, episodeHeaderBackgroundImage)
    }

    private class ImageViewColourListener(private val imageView: ImageView) : ColourCallback {
        override fun onColour(colour: Int) {
            imageView.setBackgroundColor(colour)
        }
    }

    /**
     * previousHeaderColor fills the episode image background and this view, and is passed with the
     * other colours to the more-episodes list.
     */
    fun setColours(previousHeaderColor: Int, textColor: Int, linkColor: Int, iconColor: Int, separatorColor: Int) {
        val episodeImageBackground = findViewById<ImageView>(ViewIds.episode_image_background)
        val moreEpisodesView = findViewById<RecyclingMoreEpisodesView>(ViewIds.more_episodes)

        episodeImageBackground.setBackgroundColor(previousHeaderColor)
        setBackgroundColor(previousHeaderColor)
        moreEpisodesView.applyColours(previousHeaderColor, textColor, linkColor, iconColor, separatorColor)
    }
}

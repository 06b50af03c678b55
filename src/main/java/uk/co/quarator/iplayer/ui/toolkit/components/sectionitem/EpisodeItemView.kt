/*
 * Shows one episode row by inflating the program card layout into itself and filling its child
 * views from an EpisodeItemUIModel. loadImage must be assigned before bind, because bind hands
 * that function to loadWhenLaidOut. bind first sets content and visibility from the model, then
 * applies colours and text sizes from the section attributes. When there are no attributes, it
 * uses fixed sizes instead.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProgramCardBinding
import app.ui.toolkit.view.section.common.loadWhenLaidOut
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.accessibility.buildEpisodeDescription

class EpisodeItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the card's views become direct children of this layout.
     */
    private val binding = ProgramCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default does nothing, so no image loads until a caller assigns a real loader.
     */
    var loadImage: (ImageView, String) -> Unit = { _, _ -> }

    /**
     * Every call sets each child's visibility again, so a reused view does not keep state from an
     * earlier model. A null imageUrl leaves the image view untouched.
     */
    fun bind(model: EpisodeItemUIModel, attributes: SectionItemAttributes?) {
        contentDescription = buildEpisodeDescription(model)
        model.imageUrl?.let { url ->
            binding.imageView.loadWhenLaidOut(url, loadImage)
        }
        // Progress is on a 0 to 100 scale: a fraction of 0.43 shows 43 of a maximum of 100.
        if (model.hasProgress) {
            binding.progressBar.max = model.maxProgress
            binding.progressBar.progress = model.progress
            binding.progressBar.visibility = VISIBLE
        } else {
            binding.progressBar.visibility = GONE
        }
        val labelVisibility = if (model.hasLabel) VISIBLE else GONE
        // The text is written only when the label shows; a hidden title keeps whatever text it had
        // before.
        if (model.hasLabel) {
            binding.titleView.text = model.labelText
        }
        binding.titleView.visibility = labelVisibility
        binding.liveView.visibility = if (model.badged) VISIBLE else GONE
        // The status text and the metadata layout share one flag, so both show or both hide.
        binding.statusView.visibility = if (model.superTitleVisible) VISIBLE else GONE
        binding.metadataLayout.visibility = if (model.superTitleVisible) VISIBLE else GONE
        binding.statusView.text = model.superTitle
        // The divider and duration show together, only when superInfo is non-null.
        if (model.hasSuperInfo) {
            binding.divider.visibility = VISIBLE
            binding.durationView.visibility = VISIBLE
            binding.durationView.text = model.superInfo
        } else {
            binding.divider.visibility = GONE
            binding.durationView.visibility = GONE
        }
        // The episode title goes into timeView.
        binding.timeView.text = model.title
        // An extended subtitle may wrap to three lines; otherwise it is cut to one.
        binding.subtitleView.maxLines = if (model.extendedSubtitle) 3 else 1
        binding.subtitleView.text = model.subtitle
        if (attributes != null) {
            binding.titleView.setBackgroundColor(attributes.editorialLabelBackgroundColor)
            binding.titleView.setTextColor(attributes.editorialLabelTextColor)
            // The primary text size value is used here directly as the overlay's minimum height,
            // without the conversion used for text sizes below.
            binding.overlayLayout.minHeight = attributes.primaryTextSize
            binding.statusView.textSize = SectionItemDimens.toTextSize(attributes.sectionSecondaryTextSize, context)
            binding.durationView.textSize = SectionItemDimens.toTextSize(attributes.sectionSecondaryTextSize, context)
            binding.divider.setBackgroundColor(attributes.verticalDividerColor)
            // A highlighted super title takes the highlight colour; any other takes the secondary
            // text colour.
            binding.statusView.setTextColor(if (model.highlighted) attributes.highlightColor else attributes.secondaryTextColor)
            binding.durationView.setTextColor(attributes.secondaryTextColor)
            binding.timeView.setTextColor(attributes.primaryTextColor)
            binding.timeView.textSize = SectionItemDimens.toTextSize(attributes.primaryTextSize, context)
            binding.subtitleView.setTextColor(attributes.secondaryTextColor)
            binding.subtitleView.textSize = SectionItemDimens.toTextSize(attributes.sectionSecondaryTextSize, context)
            binding.liveView.setThrobbing(attributes.liveIconThrobbing)
            binding.liveView.setLabelTextColour(attributes.liveLabelTextColour)
            binding.imageView.setImageDrawable(attributes.placeholderDrawable)
            binding.liveView.setIconBackgroundColour(attributes.primaryBackgroundColour)
        }
        // Fallback sizing when no section attributes are supplied
        if (attributes == null) {
            // 85 is converted to pixels for the overlay height. The title's 16 is a text size, and
            // Android reads a plain float text size as scaled pixels. Colours are not reset in
            // this branch.
            binding.overlayLayout.minHeight = SectionItemDimens.toPixels(85f, context)
            binding.timeView.textSize = 16F
            binding.liveView.setThrobbing(false)
        }
    }
}

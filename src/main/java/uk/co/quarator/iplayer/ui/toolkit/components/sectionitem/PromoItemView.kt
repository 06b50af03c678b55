/*
 * Shows one promo row by inflating the external-link layout into itself and filling it from a
 * PromoItemUIModel. As in the episode view, loadImage must be set before bind for the image to
 * load. Section attributes, when given, style the label, subtitle, icon and placeholder; there is
 * no fallback when they are null.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ExternalLinkBinding
import app.ui.toolkit.view.section.common.loadWhenLaidOut
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.accessibility.buildPromoDescription

class PromoItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ExternalLinkBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default does nothing, so the image stays unloaded until a caller supplies a loader.
     */
    var loadImage: (ImageView, String) -> Unit = { _, _ -> }

    fun bind(model: PromoItemUIModel, sectionItemAttributes: SectionItemAttributes?) {
        contentDescription = buildPromoDescription(model)
        model.imageUrl?.let { url ->
            binding.image.loadWhenLaidOut(url, loadImage)
        }
        // The external-link icon shows only when the model marks the link as external.
        binding.icon.visibility = if (model.externalLink) VISIBLE else GONE
        binding.caption.text = model.title
        binding.subtitle.text = model.subtitle
        // A null label also passes this check, because null is not an EmptyLabel. The label's text
        // comes from linkUrl, not from the label itself.
        if (model.label !is SectionLabel.EmptyLabel) {
            binding.label.visibility = VISIBLE
            binding.label.text = model.linkUrl
        } else {
            binding.label.visibility = GONE
        }
        // With no attributes, none of these styles change, so a reused view keeps the colours and
        // sizes it had before.
        if (sectionItemAttributes != null) {
            binding.label.setBackgroundColor(sectionItemAttributes.editorialLabelBackgroundColor)
            binding.label.setTextColor(sectionItemAttributes.editorialLabelTextColor)
            binding.subtitle.textSize = SectionItemDimens.toTextSize(sectionItemAttributes.sectionSecondaryTextSize, context)
            binding.icon.setBackgroundColor(sectionItemAttributes.externalLinkBackground)
            binding.image.setImageDrawable(sectionItemAttributes.placeholderDrawable)
        }
    }
}

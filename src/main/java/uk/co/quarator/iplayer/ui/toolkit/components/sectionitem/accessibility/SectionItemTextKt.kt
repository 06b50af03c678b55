/*
 * These functions build newline-separated description text for episode and promo items, adding
 * only the parts that are present.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.accessibility

import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.EpisodeItemUIModel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.PromoItemUIModel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionLabel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionProgress

fun buildEpisodeDescription(item: EpisodeItemUIModel) = StringBuilder().apply {
    // The label line is skipped only for EmptyLabel; any other label contributes its labelText.
    if (item.label !is SectionLabel.EmptyLabel) {
        append(item.labelText)
        append('\n')
    }
    append(item.title).append('\n')
    item.subtitle?.let {
        append(it).append('\n')
    }
    item.superTitle?.let {
        append(it).append('\n')
    }
    (item.sectionItemProgressStatus as? SectionProgress.ProgressDetails)?.let {
        // A ProgressDetails with a null label still adds a blank line, so the output ends with an
        // extra newline.
        append(it.label ?: "").append('\n')
    }
}

/**
 * The title, subtitle and linkUrl lines are each skipped when absent, and externalLink adds a
 * fixed line.
 */
fun buildPromoDescription(item: PromoItemUIModel) = StringBuilder().apply {
    if (item.label !is SectionLabel.EmptyLabel) {
        append(item.linkUrl)
        append('\n')
    }
    item.title?.let {
        append(it).append('\n')
    }
    if (item.externalLink) {
        append("External link")
        append('\n')
    }
    item.subtitle?.let {
        append(it).append('\n')
    }
}

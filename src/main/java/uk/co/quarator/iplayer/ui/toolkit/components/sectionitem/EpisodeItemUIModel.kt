/*
 * Turns an episode's raw fields into ready-made flags and numbers that the episode view reads when
 * it binds, so the view never inspects the sealed label or progress types itself. Every derived
 * property is computed once, at construction, from the constructor parameters. Only those
 * parameters take part in the data class's equality and copy.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import kotlin.math.roundToInt

data class EpisodeItemUIModel(override val id: Long,
                              val superTitle: String?,
                              val superInfo: String?,
                              val title: String,
                              val subtitle: String?,
                              val imageUrl: String?,
                              val sectionItemProgressStatus: SectionProgress,
                              val sectionItemSuperTitleStyle: SectionItemSuperTitleStyle,
                              val label: SectionLabel,
                              val sectionItemSubtitleStyle: SectionItemSubtitleStyle = SectionItemSubtitleStyle.STANDARD): SectionListItem() {

    /**
     * Always false, so the view keeps its live badge hidden for every episode.
     */
    val badged = false
    val hasLabel = label is SectionLabel.StandardLabel
    /**
     * An empty string when there is no standard label; the view writes this text only when
     * hasLabel is true.
     */
    val labelText = if (label is SectionLabel.StandardLabel) label.text else "";
    val hasProgress = sectionItemProgressStatus is SectionProgress.ProgressDetails
    /**
     * Also used by the view as the progress bar's maximum, so progress and max share one scale.
     */
    val maxProgress = 100
    /**
     * The fraction is scaled to maxProgress 100 and rounded to a whole number: 0.426 gives 43.
     * roundToInt throws on NaN.
     */
    val progress = when (sectionItemProgressStatus) {
        is SectionProgress.ProgressDetails -> (sectionItemProgressStatus.fraction * maxProgress).roundToInt()
        else -> 0
    }
    val hasSuperInfo = superInfo != null
    val highlighted = sectionItemSuperTitleStyle == SectionItemSuperTitleStyle.HIGHLIGHTED
    /**
     * True for every style except NONE, so HIGHLIGHTED also shows the super title.
     */
    val superTitleVisible = sectionItemSuperTitleStyle != SectionItemSuperTitleStyle.NONE
    val extendedSubtitle = sectionItemSubtitleStyle == SectionItemSubtitleStyle.EXTENDED
}

/*
 * Progress is either a fraction with an optional label, or NoProgress.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

sealed class SectionProgress {
    class ProgressDetails(
        val fraction: Double,
        val label: String?
    ) : SectionProgress()

    object NoProgress : SectionProgress()
}

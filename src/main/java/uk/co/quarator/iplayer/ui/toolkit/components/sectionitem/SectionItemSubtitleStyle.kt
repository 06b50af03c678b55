package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

/**
 * STANDARD keeps the subtitle to one line; EXTENDED lets it wrap.
 */
enum class SectionItemSubtitleStyle {
    STANDARD,
    EXTENDED
}

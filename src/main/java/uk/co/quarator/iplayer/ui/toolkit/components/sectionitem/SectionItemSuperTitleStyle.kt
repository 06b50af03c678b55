package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

/**
 * How a section item shows its supertitle: NONE hides it, HIGHLIGHTED shows it in the highlight
 * colour.
 */
enum class SectionItemSuperTitleStyle {
    NONE,
    HIGHLIGHTED
}

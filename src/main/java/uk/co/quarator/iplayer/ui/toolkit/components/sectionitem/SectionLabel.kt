/*
 * Labels are either a text-bearing StandardLabel or the singleton EmptyLabel.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

sealed class SectionLabel {
    data class StandardLabel(val text: String) : SectionLabel()

    object EmptyLabel : SectionLabel()
}

/*
 * A sealed base for list entries, each exposing a Long id.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

sealed class SectionListItem {
    abstract val id: Long
}

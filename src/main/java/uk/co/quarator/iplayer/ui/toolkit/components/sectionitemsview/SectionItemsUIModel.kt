/*
 * Immutable snapshot of section list items, with an id that defaults to 0.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview

import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionListItem

data class SectionItemsUIModel(val id: Long = 0L, val items: List<SectionListItem>)

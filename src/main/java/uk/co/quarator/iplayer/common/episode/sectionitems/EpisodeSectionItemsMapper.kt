/*
 * Wraps a list of episodes as a section items model, converting them through
 * EpisodeSectionMapper.toSectionItems.
 */
package uk.co.quarator.iplayer.common.episode.sectionitems

import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview.SectionItemsUIModel

class EpisodeSectionItemsMapper {
    fun map(episodes: List<Programme>) =
        SectionItemsUIModel(
            items = EpisodeSectionMapper.toSectionItems(episodes)
        )
}

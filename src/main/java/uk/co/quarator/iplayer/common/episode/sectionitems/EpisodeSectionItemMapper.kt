/*
 * Turns one Programme into an episode card model for a section list. The title, subtitle and image
 * are carried over. The super title and super info are left null, progress is set to none and the
 * label is empty.
 */
package uk.co.quarator.iplayer.common.episode.sectionitems

import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.EpisodeItemUIModel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionItemSuperTitleStyle
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionLabel
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionProgress

class EpisodeSectionItemMapper {
    /**
     * The item id is the episode id's string hash widened to Long, so equal episode ids always
     * give equal item ids.
     */
    fun map(episode: Programme): EpisodeItemUIModel =
        EpisodeItemUIModel(
            id = episode.id.hashCode().toLong(),
            superTitle = null,
            superInfo = null,
            title = episode.title,
            subtitle = episode.subtitle,
            imageUrl = episode.imageUrl,
            sectionItemProgressStatus = SectionProgress.NoProgress,
            sectionItemSuperTitleStyle = SectionItemSuperTitleStyle.NONE,
            label = SectionLabel.EmptyLabel
        )
}

/*
 * Converts a list of programmes into section list items one for one, keeping their order and using
 * a new EpisodeSectionItemMapper for each programme.
 */
package uk.co.quarator.iplayer.common.episode.sectionitems;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionListItem;

public final class EpisodeSectionMapper {
    public static List<SectionListItem> toSectionItems(List<? extends Programme> programmes) {
        return buildSectionItems(programmes);
    }

    private static List<SectionListItem> buildSectionItems(List<? extends Programme> programmes) {
        // A List is a Collection, so collectionSizeOrDefault returns its size and the result is
        // sized exactly; an empty input gives an empty list.
        List<SectionListItem> sectionItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programmes, 10));
        for (Programme programme: programmes) {
            sectionItems.add(new EpisodeSectionItemMapper().map(programme));
        }
        return sectionItems;
    }
}

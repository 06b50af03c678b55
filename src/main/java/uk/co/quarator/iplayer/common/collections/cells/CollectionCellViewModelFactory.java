/*
 * Builds a CollectionCellViewModel from a Collection plus a BrandTheme and a FeedContext.
 * createViewModel copies ids, the title, images and theme colours, derives the editorial label and
 * its visibility, and caps the count for POPULAR collections. It then asks createCellText and
 * CollectionTitleResolver for the cell text and the master-brand title. The span, context,
 * collection and cell id are fixed per factory, so one factory yields models for one collection.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import android.content.Context;
import android.graphics.Color;

import app.brand.theme.BrandTheme;
import app.resources.StringResources;
import app.ui.episode.cells.CellLabel;
import app.ui.episode.cells.EpisodeCellMapper;

import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.FeedContext;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CollectionCellViewModelFactory {

    private final Context context;
    private final CellViewModel.CELL_SPAN cellSpan;
    private Collection collection;
    private Long cellId;

    public CollectionCellViewModelFactory(Context context, CellViewModel.CELL_SPAN cellSpan, Collection collection,
                                          Long cellId) {
        this.context = context;
        this.cellSpan = cellSpan;
        this.collection = collection;
        this.cellId = cellId;
    }

    public CollectionCellViewModel createViewModel(BrandTheme brand, FeedContext feedContext) {
        CollectionCellViewModel model = new CollectionCellViewModel();
        model.setCellId(cellId);
        model.setCollectionId(collection.getId());
        model.setTitle(collection.getTitle());
        model.setEpisodeTitleFontColour(brand.getEpisodeCellTitleFontColour());
        model.setCollectionType(collection.getCollectionType());
        model.setCollectionElements(collection.getCollectionElements());
        String labelTextCandidate = EpisodeCellMapper.formatLabelText(collection.getEditorialLabel());
        model.setEditorialLabel(labelTextCandidate);
        // hasValue is asked about the formatted text rather than the raw label, so visibility
        // follows what would actually be displayed.
        model.setHasEditorialLabel(EpisodeCellMapper.hasValue(labelTextCandidate));
        // Popular collections count at most 40 items
        int collectionCount = collection.getCollectionType() == Collection.CollectionType.POPULAR ? Math.min(40, collection.getCount()) : collection.getCount();
        model.setEditorialLabelTextColour(brand.getEditorialLabelTextColour());
        model.setEpisodeTitleColour(brand.getEpisodeCellTitleFontColour());
        model.setEpisodeSubtitleColour(brand.getEpisodeCellSubtitleFontColor());
        model.setEditorialLabelBackgroundColour(brand.getEditorialLabelBackgroundColour(context));
        // Keeps the subtitle colour's RGB and sets alpha to 51 of 255 (about 20%); for example, a
        // subtitle colour of 0xFF336699 gives 0x33336699.
        model.setOverlayColour(Color.argb(51, Color.red(brand.getEpisodeCellSubtitleFontColor()), Color.green(brand.getEpisodeCellSubtitleFontColor()), Color.blue(brand.getEpisodeCellSubtitleFontColor())));
        // For example, a POPULAR collection of 55 items stores 40, one of 12 stores 12, and an
        // EDITORIAL collection of 55 stores 55.
        model.setCount(collectionCount);
        model.setFeedContext(feedContext);
        model.setImageUrl(collection.getImageUrl());
        model.setVerticalImageUrl(collection.getVerticalImageUrl());
        // Falls back to an empty string when there is no editorial label or no category, so
        // createCellText's equals call never gets a null category from this path.
        String category = collection.getEditorialLabel() != null && collection.getEditorialLabel().getCategory() != null ? collection.getEditorialLabel().getCategory() : "";
        model.setCellText(createCellText(context, category, feedContext, collection.getCollectionType()));
        model.setCellSpan(cellSpan);
        model.setMasterBrandTitle(new CollectionTitleResolver(context, collection.getCollectionType(), collection.getMasterBrandTitle()).resolveTitle());
        return model;
    }

    /**
     * For the channels feed, returns a label with null text whatever the collection type.
     * Otherwise, POPULAR gets the popular string; EDITORIAL and SERIES get the category, with one
     * configured category swapped for its replacement string; other types get null text.
     * collectionType must be non-null or the switch throws, and for EDITORIAL and SERIES the
     * category must be non-null.
     */
    public CellLabel createCellText(Context context, String category, FeedContext feedContext,
                                    Collection.CollectionType collectionType) {
        String labelText;
        if (feedContext != null && feedContext.getFeedType() == FeedContext.FeedType.CHANNELS) {
            return new CellLabel(null);
        } else {
            switch (collectionType) {
                case POPULAR:
                    labelText = context.getString(StringResources.popularCollectionLabel);
                    break;
                case EDITORIAL:
                case SERIES:
                    if (category.equals(context.getString(StringResources.replacedCategoryLabel))) {
                        labelText = context.getString(StringResources.categoryLabelReplacement);
                    } else {
                        labelText = category;
                    }
                    break;
                default:
                    labelText = null;
                    break;
            }
                return new CellLabel(labelText);
        }
    }

}

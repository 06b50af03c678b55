/*
 * Mutable holder for a single cell that represents a whole collection.
 * CollectionCellViewModelFactory fills it through its setters, and views read it through its
 * getters and the CellViewModel and CollectionItem interfaces. Nothing is computed here: every
 * getter returns a stored value, except isPlayable, which is constant. Fields keep Java defaults
 * (null, 0, false) until their setter runs, apart from scale, which starts at 1.0.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import app.ui.episode.cells.CellLabel;
import app.ui.episode.cells.CollectionItem;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.FeedContext;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CollectionCellViewModel implements CellViewModel, CollectionItem {

    private String collectionId;
    private List<Identifiable> collectionElements;
    private Collection.CollectionType collectionType;
    private String imageUrl;
    /**
     * Item count of the collection, already capped at 40 for POPULAR collections by the factory;
     * it is also what getPosition returns.
     */
    private int count;
    private String title;
    /**
     * Built by CollectionCellViewModelFactory.createCellText; its text is null in the channels
     * feed and for collection types other than POPULAR, EDITORIAL and SERIES.
     */
    private CellLabel cellText;
    private String masterBrandTitle;
    private int episodeTitleFontColour;
    private CELL_SPAN cellSpan;
    private FeedContext feedContext;
    /**
     * Boxed to match the factory's Long, but getId unboxes it, so it must be set before getId is
     * called or a NullPointerException is thrown.
     */
    private Long cellId;
    private String editorialLabel;
    private int editorialLabelBackgroundColour;
    private int editorialLabelTextColour;
    /**
     * Set from whether the formatted editorial label has a value, separately from editorialLabel
     * itself, so both setters need to be called together to stay consistent.
     */
    private boolean hasEditorialLabel;
    private int episodeSubtitleColour;
    /**
     * Holds the subtitle colour with its alpha forced to 51 of 255, about 20% opaque.
     */
    private int overlayColour;
    private int episodeTitleColour;
    private float scale = 1.0f;
    private String verticalImageUrl;

    public void setEditorialLabel(String editorialLabel) {
        this.editorialLabel = editorialLabel;
    }

    public void setEditorialLabelBackgroundColour(int editorialLabelBackgroundColour) {
        this.editorialLabelBackgroundColour = editorialLabelBackgroundColour;
    }

    public void setEditorialLabelTextColour(int editorialLabelTextColour) {
        this.editorialLabelTextColour = editorialLabelTextColour;
    }

    public void setHasEditorialLabel(boolean hasEditorialLabel) {
        this.hasEditorialLabel = hasEditorialLabel;
    }

    public void setEpisodeSubtitleColour(int episodeSubtitleColour) {
        this.episodeSubtitleColour = episodeSubtitleColour;
    }

    public void setOverlayColour(int overlayColour) {
        this.overlayColour = overlayColour;
    }

    public void setEpisodeTitleColour(int episodeTitleColour) {
        this.episodeTitleColour = episodeTitleColour;
    }

    public void setVerticalImageUrl(String verticalImageUrl) {
        this.verticalImageUrl = verticalImageUrl;
    }

    public boolean hasEditorialLabel() {
        return hasEditorialLabel;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public CELL_SPAN getCellSpan() {
        return cellSpan;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public int getPosition() {
        return count;
    }

    public String getCollectionId() {
        return collectionId;
    }

    /**
     * getEpisodeTitleFontColour and getEpisodeTitleColour are stored separately, although the
     * factory fills both from the same theme colour.
     */
    public int getEpisodeTitleFontColour() {
        return episodeTitleFontColour;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Collection.CollectionType getCollectionType() {
        return collectionType;
    }

    @Override
    public long getId() {
        return cellId;
    }

    public String getEditorialLabel() {
        return editorialLabel;
    }

    public int getEditorialLabelBackgroundColour() {
        return editorialLabelBackgroundColour;
    }

    public int getEditorialLabelTextColour() {
        return editorialLabelTextColour;
    }

    public int getEpisodeSubtitleColour() {
        return episodeSubtitleColour;
    }

    public int getOverlayColour() {
        return overlayColour;
    }

    public int getEpisodeTitleColour() {
        return episodeTitleColour;
    }

    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public CellLabel getCellText() {
        return cellText;
    }

    public void setCellSpan(CELL_SPAN cellSpan) {
        this.cellSpan = cellSpan;
    }

    public void setCollectionElements(List<Identifiable> collectionElements) {
        this.collectionElements = collectionElements;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCellText(CellLabel cellText) {
        this.cellText = cellText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEpisodeTitleFontColour(int episodeTitleFontColour) {
        this.episodeTitleFontColour = episodeTitleFontColour;
    }

    public void setCollectionType(Collection.CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public void setMasterBrandTitle(String masterBrandTitle) {
        this.masterBrandTitle = masterBrandTitle;
    }

    public void setFeedContext(FeedContext feedContext) {
        this.feedContext = feedContext;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCellId(Long cellId) {
        this.cellId = cellId;
    }
}

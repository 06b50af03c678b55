/*
 * Plain state for one programme cell inside a collection, filled by CollectionItemViewModelFactory
 * and read by CollectionCellBinder. Setters store values as given and getters return them; the
 * only fixed behaviour is getCellSpan, which reports a single span for every item.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import app.ui.episode.cells.CellLabel;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CollectionItemViewModel implements CellViewModel {
    private long id;

    /**
     * Decides whether the binder shows the editorial label; editorialLabel may still hold text
     * while this is false.
     */
    private boolean editorialLabelVisible;
    private String editorialLabel;
    private int editorialLabelBackgroundColour;
    private int editorialLabelTextColour;

    /**
     * Each of these is a CellLabel so it can carry its own optional colour; the binder calls
     * methods on all three without null checks, so they must be set before binding.
     */
    private CellLabel title;
    private CellLabel subtitle;
    private CellLabel masterBrandTitle;

    private String imageUrl;


    private boolean branded;
    /**
     * The binder shows position only when popular is true; position is 1-based, so the first
     * programme in the list is 1.
     */
    private boolean popular;
    private int position;
    /**
     * Packed ARGB colour handed to FocusHighlighter as this cell's focus background.
     */
    private int overlayColour;

    @Override
    public CellViewModel.CELL_SPAN getCellSpan() {
        return CellViewModel.CELL_SPAN.SINGLE;
    }

    public void setTitle(CellLabel title) {
        this.title = title;
    }

    public void setSubtitle(CellLabel subtitle) {
        this.subtitle = subtitle;
    }

    public void setMasterBrandTitle(CellLabel masterBrandTitle) {
        this.masterBrandTitle = masterBrandTitle;
    }

    /**
     * Receives the id produced by IdGenerator, not the programme's own id.
     */
    public void setId(long pid) {
        id = pid;
    }

    public void setEditorialLabel(String editorialLabel) {
        this.editorialLabel = editorialLabel;
    }

    public void setEditorialLabelVisible(boolean visible) {
        this.editorialLabelVisible = visible;
    }

    public void setEditorialLabelBackgroundColour(int backgroundColour) {
        this.editorialLabelBackgroundColour = backgroundColour;
    }

    public void setEditorialLabelTextColour(int textColour) {
        this.editorialLabelTextColour = textColour;
    }

    public void setBranded(boolean subtitled) {
        this.branded = subtitled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOverlayColour(int overlayColour) {
        this.overlayColour = overlayColour;
    }

    @Override
    public long getId() {
        return id;
    }

    public CellLabel getSubtitle() {
        return subtitle;
    }

    public CellLabel getTitle() {
        return title;
    }

    public int getOverlayColour() {
        return this.overlayColour;
    }

    public boolean isEditorialLabelVisible() {
        return this.editorialLabelVisible;
    }

    public String getEditorialLabel() {
        return this.editorialLabel;
    }

    public int getEditorialLabelTextColour() {
        return this.editorialLabelTextColour;
    }

    public int getEditorialLabelBackgroundColour() {
        return this.editorialLabelBackgroundColour;
    }

    public boolean isPopular() {
        return this.popular;
    }

    public int getPosition() {
        return this.position;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public CellLabel getMasterBrandTitle() {
        return this.masterBrandTitle;
    }
}

/*
 * Holds the display data for one programme cell: the mapper fills it through setters and the
 * binder reads it. It always reports a single cell span and returns its cell ID as the toolkit
 * item ID.
 */
package app.ui.cells.programme;

import app.ui.episode.cells.CellLabel;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class ProgrammeCellViewModel implements CellViewModel {
    /**
     * Raw promotion text; null when the item had none, which hides the label.
     */
    private String promotion;

    private long cellId;

    private String imageUrl;

    /**
     * Boxed, so it stays null until set; the binder unboxes it and needs a value.
     */
    private Boolean playable;

    private String subtitle;

    private String title;

    private String url;

    private CellLabel metadata;

    public String getPromotion() {
        return promotion;
    }

    @Override
    public CELL_SPAN getCellSpan() {
        return CELL_SPAN.SINGLE;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getPlayable() {
        return playable;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    @Override
    public long getId() {
        return cellId;
    }

    public void setCellId(long cellId) {
        this.cellId = cellId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMetadata(final CellLabel metadata) {
        this.metadata = metadata;
    }

    public void setPlayable(Boolean playable) {
        this.playable = playable;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

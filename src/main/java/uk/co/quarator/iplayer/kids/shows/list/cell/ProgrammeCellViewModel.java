/*
 * Plain holder for everything the binder needs to draw one programme cell, filled through setters
 * by ProgrammeCellMapper. The id is stored as a boxed Long and unboxed when read.
 */
package uk.co.quarator.iplayer.kids.shows.list.cell;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class ProgrammeCellViewModel implements CellViewModel {
    private Typeface titleTypeface;
    private boolean hasMultipleEpisodes;
    private String title;
    private String countText;
    /**
     * No setter exists for this field, so every programme cell reports a single span.
     */
    private CELL_SPAN cellSpan = CELL_SPAN.SINGLE;
    /**
     * getId unboxes this field, so it throws NullPointerException if setItemId was never called or
     * was given null.
     */
    private Long itemId;
    private String imageUrl;
    private Drawable background;
    private int mainTextColor;
    private int episodesTextColor;

    public Drawable getBackground() {
        return background;
    }

    @Override
    public CELL_SPAN getCellSpan() {
        return cellSpan;
    }

    public String getCountText() {
        return countText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public int getMainTextColor() {
        return mainTextColor;
    }

    public int getEpisodesTextColor() {
        return episodesTextColor;
    }

    @Override
    public long getId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasMultipleEpisodes() {
        return hasMultipleEpisodes;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The mapper passes true only when the programme count is above 1.
     */
    public void setMultipleEpisodes(boolean multipleEpisodes) {
        hasMultipleEpisodes = multipleEpisodes;
    }

    public void setTitleTypeface(Typeface titleTypeface) {
        this.titleTypeface = titleTypeface;
    }

    public void setMainTextColor(int mainTextColor) {
        this.mainTextColor = mainTextColor;
    }

    public void setEpisodesTextColor(int episodesTextColor) {
        this.episodesTextColor = episodesTextColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

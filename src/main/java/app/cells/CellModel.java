/*
 * Mutable view model for one text cell, filled through setters and read by CellBinder when the
 * cell is bound. Unset fields keep Java defaults: zero colours, size and id, and null text and
 * typeface.
 */
package app.cells;

import android.graphics.Typeface;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CellModel implements CellViewModel {
    /**
     * Returned from getId() for the CellViewModel interface; 0 until setItemId is called.
     */
    private long itemId;
    /**
     * Cells span a single slot unless setSpan is called.
     */
    private CELL_SPAN span = CELL_SPAN.SINGLE;
    private int backgroundColor;
    private int textColor;
    private String text;
    private Typeface typeface;
    private float textSize;

    @Override
    public long getId() {
        return itemId;
    }

    @Override
    public CELL_SPAN getCellSpan() {
        return span;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setSpan(CELL_SPAN span) {
        this.span = span;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}

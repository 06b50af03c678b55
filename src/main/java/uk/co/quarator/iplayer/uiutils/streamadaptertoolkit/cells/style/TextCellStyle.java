/*
 * Supplies a text cell's typeface, its text and background colours as ints, and its text size.
 */
package uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.style;

import android.graphics.Typeface;

/**
 * How a text cell looks.
 */
public interface TextCellStyle {
    Typeface getTypeface();

    int getTextColour();

    int getBackgroundColour();

    float getTextSize();
}

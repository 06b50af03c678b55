/*
 * Fallback text cell style that StyleRegistry returns for unknown channel ids: bold medium
 * sans-serif at size 12, with both colours given as 0.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.graphics.Typeface;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.style.TextCellStyle;

public class DefaultCellStyle implements TextCellStyle {
    @Override
    public Typeface getTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    @Override
    public int getTextColour() {
        // As an ARGB colour int, 0 is fully transparent.
        return 0;
    }

    @Override
    public int getBackgroundColour() {
        return 0;
    }

    @Override
    public float getTextSize() {
        return 12;
    }
}

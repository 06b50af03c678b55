/*
 * Fallback tab style that StyleRegistry returns for unknown channel ids: normal-weight medium
 * sans-serif, no background drawable, and colour values of 0.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import uk.co.quarator.iplayer.kids.ui.CellStyle;

public class DefaultTabStyle implements CellStyle {
    @Override
    public Typeface getTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @Override
    public Drawable getBackground() {
        // Callers receive null here rather than an empty drawable.
        return null;
    }

    @Override
    public int getMainTextColour() {
        return 0;
    }

    @Override
    public int getSubTextColour() {
        return 0;
    }
}

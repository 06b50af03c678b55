/*
 * Lists what a cell needs to draw itself: a background, main and sub text colours, and a typeface.
 */
package uk.co.quarator.iplayer.kids.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface CellStyle {
    Drawable getBackground();

    int getMainTextColour();

    int getSubTextColour();

    Typeface getTypeface();
}

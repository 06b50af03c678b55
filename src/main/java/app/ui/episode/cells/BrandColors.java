/*
 * Supplies a text colour and a background colour, as Android colour ints, for one brand.
 */
package app.ui.episode.cells;

public interface BrandColors {
    int getTextColor();

    int getBackgroundColor();
}

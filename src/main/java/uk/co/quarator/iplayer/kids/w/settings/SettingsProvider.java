package uk.co.quarator.iplayer.kids.w.settings;

import app.brand.theme.BrandTheme;

/**
 * The brand colours a collection cell is drawn with, one set per cell variant.
 */
public interface SettingsProvider {
    BrandTheme getPrimary();

    BrandTheme getSecondary();

    BrandTheme getTertiary();
}

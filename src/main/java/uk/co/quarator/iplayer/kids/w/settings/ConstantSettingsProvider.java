/*
 * All three getters return the one theme given at construction, so primary, secondary and tertiary
 * cells share it; a null theme is handed back as it is.
 */
package uk.co.quarator.iplayer.kids.w.settings;

import app.brand.theme.BrandTheme;

/**
 * Gives the same brand theme for every cell variant.
 */
public class ConstantSettingsProvider implements SettingsProvider {
    private final BrandTheme theme;

    public ConstantSettingsProvider(BrandTheme theme) {
        this.theme = theme;
    }

    @Override
    public BrandTheme getPrimary() {
        return theme;
    }

    @Override
    public BrandTheme getSecondary() {
        return theme;
    }

    @Override
    public BrandTheme getTertiary() {
        return theme;
    }
}

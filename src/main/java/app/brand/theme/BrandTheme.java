/*
 * Declares the colour values a brand theme supplies for editorial labels, master brand badges and
 * text, episode cells, the grid, live and off-air panels, and the TV guide header.
 */
package app.brand.theme;

import android.content.Context;

public interface BrandTheme {
    String getId();
    int getBrandColour();
    int getEditorialLabelBackgroundColour(Context context);
    int getMasterBrandBadgeBackgroundColour();
    int getEpisodeCellTitleFontColour();
    int getEpisodeCellSubtitleFontColor();
    int getEpisodeCellFontColour();
    int getGridBackgroundColour();
    int getLivePanelFontColour();
    int getOffAirPanelFontColour();
    int getTvGuideHeaderBackgroundColour();
    int getEditorialLabelTextColour();
    int getMasterBrandFontColor();
}

/*
 * Supplies the kids theme colours to the shared brand theme contract. Each colour is resolved from
 * the app's colour resources on every call rather than cached.
 */
package uk.co.quarator.iplayer.kids.home;

import android.content.Context;

import app.brand.theme.BrandTheme;

import uk.co.quarator.iplayer.kids.R;

public class KidsColourProvider implements BrandTheme {

    private Context context;

    public KidsColourProvider(Context context) {
        // Only the application context is kept, so a provider created from an Activity does not
        // keep that Activity reachable.
        this.context = context.getApplicationContext();
    }


    @Override
    public String getId() {
        return null;
    }

    @Override
    public int getBrandColour() {
        return context.getResources().getColor(R.color.white);
    }

    @Override
    public int getEpisodeCellFontColour() {
        return context.getResources().getColor(R.color.charcoal_grey);
    }

    @Override
    public int getEpisodeCellSubtitleFontColor() {
        // The subtitle colour and the cell font colour share one source, so both come out as
        // charcoal_grey, and changing getEpisodeCellFontColour changes both.
        return getEpisodeCellFontColour();
    }

    @Override
    public int getEpisodeCellTitleFontColour() {
        return context.getResources().getColor(R.color.text_primary);
    }

    @Override
    public int getLivePanelFontColour() {
        return 0;
    }

    @Override
    public int getOffAirPanelFontColour() {
        return 0;
    }

    @Override
    public int getGridBackgroundColour() {
        return context.getResources().getColor(R.color.background);
    }

    @Override
    public int getTvGuideHeaderBackgroundColour() {
        return 0;
    }

    @Override
    public int getMasterBrandFontColor() {
        return 0;
    }

    @Override
    public int getMasterBrandBadgeBackgroundColour() {
        return 0;
    }

    @Override
    public int getEditorialLabelBackgroundColour(Context context) {
        return 0;
    }

    @Override
    public int getEditorialLabelTextColour() {
        return 0;
    }

}

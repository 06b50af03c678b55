/*
 * Maps each brand id from the configuration to a colour source for that brand. Every
 * getBrandColors call builds a fresh HashMap holding a new ShowsBrandingColours per id.
 */
package uk.co.quarator.iplayer.kids.home;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.episode.cells.BrandColors;
import app.ui.episode.cells.BrandColorsProvider;
import uk.co.quarator.iplayer.kids.configuration.ConfigLists;

class BrandingMapProvider implements BrandColorsProvider {

    private Context context;
    private ConfigLists brandConfig;

    public BrandingMapProvider(Context context, ConfigLists brandConfig) {
        this.context = context;
        this.brandConfig = brandConfig;
    }

    @Override
    public Map<String, BrandColors> getBrandColors() {
        List<String> ids = brandConfig.getIds();
        Map<String, BrandColors> brandColors = new HashMap<>();
        // If the id list repeats an id, the later put replaces the earlier entry, so ids
        // ["a","a","b"] yield two entries.
        for (String id : ids) {
            brandColors.put(id, new ShowsBrandingColours(context, id));
        }
        return brandColors;
    }
}

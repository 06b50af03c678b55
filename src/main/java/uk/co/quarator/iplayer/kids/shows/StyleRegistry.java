/*
 * Builds, once at construction, a text cell style and a tab style for every configured channel id,
 * both taken from the branding store, and keeps them in two maps keyed by id. Each lookup returns
 * the stored style, or a new default style when the id is unknown or maps to null, so every lookup
 * returns a non-null style.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.iplayer.kids.configuration.ConfigLists;
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingStore;
import uk.co.quarator.iplayer.kids.shows.list.ShowCellStyle;
import uk.co.quarator.iplayer.kids.ui.BrandedCellStyle;
import uk.co.quarator.iplayer.kids.ui.CellStyle;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.style.TextCellStyle;

public class StyleRegistry {

    private Map<String, TextCellStyle> cellStyles = new HashMap<>();
    private Map<String, CellStyle> tabStyles = new HashMap<>();

    public StyleRegistry(Context context, BrandingStore brandingStore, ConfigLists configLists) {
        // If an id appears twice, the styles built last are kept, because put overwrites.
        for (String id : configLists.getIds()) {
            cellStyles.put(id, new ShowCellStyle(context, brandingStore, id));
            tabStyles.put(id, new BrandedCellStyle(context, brandingStore, id));
        }
    }

    public CellStyle getTabStyle(String channelId) {
        CellStyle cellStyle;
        // A miss creates a fresh default instance on each call rather than sharing one.
        if (tabStyles.get(channelId) != null) {
            cellStyle = tabStyles.get(channelId);
        } else {
        	cellStyle = new DefaultTabStyle();
        }

        return cellStyle;
    }

    public TextCellStyle getCellStyle(String channelId) {
        TextCellStyle cellStyle;
        if (cellStyles.get(channelId) != null) {
            cellStyle = cellStyles.get(channelId);
        } else {
        	cellStyle = new DefaultCellStyle();
        }

        return cellStyle;
    }
}

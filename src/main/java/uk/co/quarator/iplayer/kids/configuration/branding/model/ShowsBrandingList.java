/*
 * Keeps the given list for positional access and builds a map from id to branding once, in the
 * constructor, for lookups by id.
 */
package uk.co.quarator.iplayer.kids.configuration.branding.model;

import java.util.HashMap;
import java.util.List;

public class ShowsBrandingList {

    private List<ShowsBranding> mList;
    private HashMap<String, ShowsBranding> mIndex;

    public ShowsBrandingList(final List<ShowsBranding> showsBranding) {
        mList = showsBranding;
        mIndex = new HashMap<String, ShowsBranding>();
        createIndex();
    }

    /**
     * When two entries share an id, the later one replaces the earlier in the map, while both stay
     * reachable by position.
     */
    private void createIndex() {
        for (ShowsBranding channelBranding : mList) {
            mIndex.put(channelBranding.getId(), channelBranding);
        }
    }

    /**
     * Returns null for an unknown id. The list is stored as passed, but the map is built only
     * once, so entries added to the list later are not found here.
     */
    public ShowsBranding brandInfoForChannelId(final String channelId) {
        return mIndex.get(channelId);
    }

    public ShowsBranding get(final int i) {
        return mList.get(i);
    }

    public int size() {
        return mList.size();
    }
}

/*
 * Finds one channel's branding among the entries last saved in a BrandingStore, with no network
 * fetch. An empty store gives an empty list to search.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBrandingList;

public class ShowsBrandingLookup {

    public static ShowsBranding findForChannel(BrandingStore store, String channelId) {
        List<ShowsBranding> br = store.read();
        return new ShowsBrandingList(br).brandInfoForChannelId(channelId);
    }

}

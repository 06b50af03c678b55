/*
 * Maps fixed service ids to display names through a static table, filled once when the class loads
 * and never changed afterwards.
 */
package app.brand.theme;

import java.util.HashMap;

@Deprecated
public class StationNames {

    private static final HashMap<String, String> stationNames = new HashMap<>();

    static {
        stationNames.put("bbc_one", "BBC One");
        stationNames.put("bbc_two", "BBC Two");
        stationNames.put("bbc_three", "BBC Three");
        stationNames.put("bbc_four", "BBC Four");
        stationNames.put("bbc_radio_one", "BBC Radio 1");
        stationNames.put("cbbc", "CBBC");
        stationNames.put("cbeebies", "CBeebies");
        stationNames.put("bbc_news24", "BBC News");
        stationNames.put("bbc_parliament", "BBC Parliament");
        stationNames.put("bbc_alba", "BBC Alba");
        stationNames.put("s4cpbs", "S4C");
        stationNames.put("bbc_scotland", "BBC Scotland");
    }

    /**
     * Needs an exact key match, unlike BrandLookup's prefix match, so an id such as
     * "bbc_one_london" returns null. A null id also returns null, since no null key is stored.
     */
    public static String getStationName(String serviceId) {
        return stationNames.get(serviceId);
    }
}

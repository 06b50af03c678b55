/*
 * Maps brand key prefixes to a regional service id and title. Both public methods rely on
 * findBrand, which scans the HashMap for the first key that prefixes the given id. If keys ever
 * overlap as prefixes, the map's iteration order decides which entry wins. A null id throws
 * NullPointerException at startsWith.
 */
package app.brand.theme;

import java.util.HashMap;
import java.util.Map;

public class BrandLookup {

    private final Map<String, ChannelEntry> brands = new HashMap<>();

    public BrandLookup() {
        brands.put("bbc_one", new ChannelEntry("bbc_one_london","BBC One London"));
        brands.put("bbc_two", new ChannelEntry("bbc_two_england","BBC Two England"));
    }

    /**
     * Example: "bbc_one_hd" matches key "bbc_one" and becomes "bbc_one_london". An id matching no
     * key is returned unchanged.
     */
    public String resolveServiceId(String serviceId) {
        ChannelEntry entry = findBrand(serviceId);
        return entry != null ? entry.getServiceId() : serviceId;
    }

    /**
     * ChannelEntry does not override equals, so this is an identity match against the entry
     * findBrand returned. When nothing matched, no entry equals null and the input id is returned.
     */
    public String findKeyFor(String serviceId) {
        ChannelEntry found = findBrand(serviceId);
        for (String key: brands.keySet()) {
            if(brands.get(key).equals(found)) {
                return key;
            }
        }
        return serviceId;
    }

    // Finds the entry whose key is a prefix of the given service id.
    private ChannelEntry findBrand(String serviceId) {
        for (String brandKey : brands.keySet()) {
            if (serviceId.startsWith(brandKey)) {
                return brands.get(brandKey);
            }
        }
        return null;
    }

    class ChannelEntry {
        private final String serviceId;
        private final String title;

        public ChannelEntry(String serviceId, String title) {
            this.serviceId = serviceId;
            this.title = title;
        }

        public String getServiceId() {
            return serviceId;
        }
    }
}

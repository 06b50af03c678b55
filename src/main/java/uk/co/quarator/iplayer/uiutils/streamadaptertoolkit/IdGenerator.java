package uk.co.quarator.iplayer.uiutils.streamadaptertoolkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each item key a stable row id: the same key always gets the same id from one generator,
 * and different keys get different ids.
 */
public class IdGenerator {
    private final Map<String, Long> ids = new HashMap<>();

    public long generateId(String key) {
        Long id = ids.get(key);
        if (id == null) {
            id = (long) ids.size();
            ids.put(key, id);
        }
        return id;
    }
}

/*
 * Contract for filtering a map of items by a maximum age into a list of strings.
 */
package uk.co.quarator.iplayer.kids.safety_lock;

import java.util.List;
import java.util.Map;

public interface SafetyLockFilter {
    List<String> filterItems(Map<String, String> items, int maxAge);
}

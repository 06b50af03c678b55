/*
 * Supplies a list of string ids together with a single default id.
 */
package uk.co.quarator.iplayer.kids.configuration;

import java.util.List;

public interface ConfigLists {
    List<String> getIds();

    String getDefaultId();
}

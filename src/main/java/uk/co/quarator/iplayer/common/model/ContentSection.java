/*
 * Contract for a section that pairs a list of Identifiable items with its ContentGroup.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.List;

public interface ContentSection {

    List<Identifiable> getItems();

    ContentGroup getGroup();
}

/*
 * Base feed element whose id starts as the empty string, so getId gives "" unless a subclass or
 * deserialiser sets it.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import uk.co.quarator.iplayer.common.model.Identifiable;

public class IblFeedElement implements Identifiable {
    protected String id = "";

    @Override public String getId() {
        return id;
    }
}

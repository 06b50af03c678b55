package uk.co.quarator.iplayer.common.model;

/**
 * Anything that exposes a string id; the base of the item interfaces here.
 */
public interface Identifiable {

    String getId();

}

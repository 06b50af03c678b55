/*
 * An identifiable item that can report whether it is blanked.
 */
package uk.co.quarator.iplayer.common.model;

public interface BlankableItem extends Identifiable {
    boolean isBlanked();
}

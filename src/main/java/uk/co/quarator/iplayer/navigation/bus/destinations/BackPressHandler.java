package uk.co.quarator.iplayer.navigation.bus.destinations;

/**
 * A destination that may consume a back press; true means it was handled.
 */
public interface BackPressHandler extends Destination2 {
    boolean onBackPressed();
}

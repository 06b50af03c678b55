/*
 * Supplies an availability item that reports unavailable on every call and holds no state.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import app.tracking.model.AvailabilityItem;

public class AlwaysDisabledAdapter implements AvailabilityItem {

  @Override
  public boolean isAvailable() {
    return false;
  }
}

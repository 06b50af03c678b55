/*
 * Makes a profile's pickup database key by appending its id to a fixed prefix, so an id of 42
 * gives pickupaprogramme42.
 */
package uk.co.quarator.iplayer.kids.pickupcache;

import uk.co.quarator.iplayer.kids.profile.model.Profile;

public class PickupCacheKeys {
   public String cacheKey(Profile profile) {
      return "pickupaprogramme" + profile.getId();
   }
}

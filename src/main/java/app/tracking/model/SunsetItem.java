package app.tracking.model;

import uk.co.quarator.iplayer.common.model.SunsetTier;

public interface SunsetItem {
  /**
   * The tier uses the shared SunsetTier model type, apart from the string fields.
   */
  boolean isSunset();

  String getId();

  String getSlug();

  SunsetTier getTier();

  String getTitle();
}

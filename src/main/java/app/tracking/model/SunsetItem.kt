/*
 * Gives an item's sunset flag, id, slug, SunsetTier and title.
 */
package app.tracking.model

import uk.co.quarator.iplayer.common.model.SunsetTier

interface SunsetItem {
  val isSunset: Boolean

  val id: String

  val slug: String

  val tier: SunsetTier

  val title: String
}

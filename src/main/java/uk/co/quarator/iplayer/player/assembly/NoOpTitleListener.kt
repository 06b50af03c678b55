/*
 * Implements ErrorDisplay by ignoring the error title and subtitle.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.ErrorDisplay

class NoOpTitleListener : ErrorDisplay {
  override fun showError(title: String, subtitle: String) {}
}

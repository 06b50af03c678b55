/*
 * Passes a fetched branding's master brand badge background colour on to an episode view's colour
 * callback. A successful fetch with a non-null result calls the receiver once; a null result or an
 * error leaves it uncalled.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view

import app.fetch.core.FetchCallback
import uk.co.quarator.iplayer.common.episode.android.EpisodeView
import uk.co.quarator.iplayer.common.fetching.FetcherError
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding

class BrandingCallback(private val receiver: EpisodeView.ColourCallback) : FetchCallback<ShowsBranding> {
    override fun onSuccess(result: ShowsBranding?) {
       // The receiver is only called when a branding actually arrived, so a successful fetch with
       // no result gives no colour.
       result?.let {
            receiver.onColour(result.masterBrandBadgeBackgroundColour)
        }
    }

    /**
     * Errors are dropped here, so a failed fetch never reaches the receiver.
     */
    override fun onError(error: FetcherError?) {
    }
}

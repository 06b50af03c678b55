/*
 * Lets the episode view ask for a colour by master brand id by handing that id to the branding
 * loader. The loader's result comes back through a BrandingCallback that wraps the caller's
 * receiver.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view

import uk.co.quarator.iplayer.common.episode.android.EpisodeView
import uk.co.quarator.iplayer.kids.branding.BrandingLoader

internal class BrandingListener(private val brandingProvider: BrandingLoader) :
    EpisodeView.ColourFetcher {

    override fun fetchColour(masterBrandId: String, receiver: EpisodeView.ColourCallback) {
        // A new callback is made for each request, so every receiver gets only the colour for its
        // own id.
        val fetchCallback = BrandingCallback(receiver)
        brandingProvider.loadBranding(masterBrandId, fetchCallback)
    }
}

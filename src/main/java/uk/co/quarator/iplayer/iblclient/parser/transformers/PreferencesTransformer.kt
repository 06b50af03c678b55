/*
 * Copies the four episode display preferences into the model unchanged.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.Preferences
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonPreferences

fun IblJsonPreferences.toPreferences(): Preferences {
    // The arguments are positional, so reordering them could silently mix up the four fields.
    return Preferences(
            this.episodeImage,
            this.episodeSubtitle,
            this.episodeTitle,
            this.episodeSynopsis
    )
}

/*
 * Matches the two kind strings exactly, so the check is case-sensitive.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.mapping

import uk.co.quarator.iplayer.player.usecases.metadata.model.Version

fun Version.isSignedOrAudioDescribed() = this.kind == "signed" || this.kind == "audio-described"

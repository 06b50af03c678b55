/*
 * A MediaDetails subtype whose equality requires the other object to be a PlayableMediaItem and
 * otherwise uses MediaDetails.equals.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.media.model.UnknownValue
import uk.co.quarator.smpan.playercontroller.media.Bitrate
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class PlayableMediaItem(
    vpid: ContentIdentifier,
    avType: MediaMetadata.MediaAvType,
    mediaType: MediaMetadata.MediaKind,
    mediaProgress: MediaProgress,
    resolvedContentSupplier: MediaContentSource,
    resolvedTransferFormat: UnknownValue,
    decoderMediaBitrate: Bitrate,
    libraryName: SessionId,
    libraryVersion: MediaId
) : MediaDetails(
    vpid,
    avType,
    mediaType,
    mediaProgress,
    resolvedContentSupplier,
    resolvedTransferFormat,
    decoderMediaBitrate,
    libraryName,
    libraryVersion
) {

    override fun equals(other: Any?): Boolean {
        // This rejects other MediaDetails subtypes, even if the inherited comparison would match.
        return if (other !is PlayableMediaItem) false else super.equals(other)
    }

    override fun hashCode(): Int {
        // Every instance returns the class's own hash code, so items equal by the inherited
        // comparison always hash alike, and in hashed collections they all share one hash value.
        return PlayableMediaItem::class.java.hashCode()
    }
}

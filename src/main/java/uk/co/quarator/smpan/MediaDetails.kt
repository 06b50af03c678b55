/*
 * Holds what is known of the media being played and defines equality and hashing over all nine
 * values.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.model.UnknownValue
import uk.co.quarator.smpan.playercontroller.media.Bitrate
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

/**
 * What is known of the media being played, before and after its resolution; equal when every
 * value is.
 */
open class MediaDetails(
        val vpid: ContentIdentifier,
        val avType: MediaMetadata.MediaAvType,
        val mediaType: MediaMetadata.MediaKind,
        val mediaProgress: MediaProgress?,
        val resolvedContentSupplier: MediaContentSource?,
        val transferFormat: UnknownValue?,
        val mediaBitrate: Bitrate,
        val libraryName: SessionId,
        val libraryVersion: MediaId
) {
    /**
     * This one list drives both equals and hashCode, so the two stay consistent. Nullable values
     * take part as null: two details that both lack progress are equal on that value.
     */
    private fun values() = listOf(vpid, avType, mediaType, mediaProgress, resolvedContentSupplier, transferFormat,
            mediaBitrate, libraryName, libraryVersion)

    /**
     * Only the MediaDetails type is checked, so an instance of a subclass equals a plain
     * MediaDetails with the same nine values unless that subclass overrides equals.
     */
    override fun equals(other: Any?): Boolean = other is MediaDetails && values() == other.values()

    override fun hashCode(): Int = values().hashCode()
}

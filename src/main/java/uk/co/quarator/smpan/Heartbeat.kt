/*
 * Carries the values of one monitoring report as a sealed class whose five subclasses add nothing
 * of their own, so which report it is (initial, recurring, ended, errored, play success) is known
 * only from the runtime type. Each subclass passes its nine arguments to the base constructor in
 * the same order, and the base re-exposes them under new names. Reporter accepts any Heartbeat, so
 * code that sends reports tells the kinds apart with is-checks or a when over the sealed
 * hierarchy.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.ContentMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.Bitrate
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

/**
 * What one monitoring report tells of the playback: the media, where it comes from (supplier and
 * transfer format), its bitrate and progress, and the decoder library (name as sessionId, version
 * as mediaId).
 */
sealed class Heartbeat(
        vpid: ContentIdentifier?,
        val avType: MediaMetadata.MediaAvType,
        mediaType: MediaMetadata.MediaKind,
        val mediaProgress: MediaProgress,
        resolvedContentSupplier: MediaContentSource,
        resolvedTransferFormat: ContentMetadata,
        mediaBitrate: Bitrate?,
        libraryName: SessionId,
        libraryVersion: MediaId
) {
    /**
     * Only avType and mediaProgress are declared as val in the constructor; the other seven
     * parameters become properties here under new names, so a value passed to a subclass as
     * contentIdentifier arrives as vpid and is read back as contentIdentifier. It is nullable, so
     * a heartbeat can carry no content identifier.
     */
    val contentIdentifier = vpid
    val mediaKind = mediaType
    val contentSupplier = resolvedContentSupplier
    val contentOrigin = resolvedTransferFormat
    /**
     * May be null, because every constructor accepts a missing bitrate.
     */
    val bitrate = mediaBitrate
    val sessionId = libraryName
    val mediaId = libraryVersion
}

/**
 * All five subclasses have the same constructor, so adding or changing a base parameter means
 * changing each of them.
 */
class InitialHeartbeat(contentIdentifier: ContentIdentifier?, avType: MediaMetadata.MediaAvType, mediaKind: MediaMetadata.MediaKind,
                       mediaProgress: MediaProgress, contentSupplier: MediaContentSource, contentOrigin: ContentMetadata,
                       bitrate: Bitrate?, sessionId: SessionId, mediaId: MediaId)
    : Heartbeat(contentIdentifier, avType, mediaKind, mediaProgress, contentSupplier, contentOrigin, bitrate, sessionId, mediaId)

class RecurringHeartbeat(contentIdentifier: ContentIdentifier?, avType: MediaMetadata.MediaAvType, mediaKind: MediaMetadata.MediaKind,
                         mediaProgress: MediaProgress, contentSupplier: MediaContentSource, contentOrigin: ContentMetadata,
                         bitrate: Bitrate?, sessionId: SessionId, mediaId: MediaId)
    : Heartbeat(contentIdentifier, avType, mediaKind, mediaProgress, contentSupplier, contentOrigin, bitrate, sessionId, mediaId)

class EndedHeartbeat(contentIdentifier: ContentIdentifier?, avType: MediaMetadata.MediaAvType, mediaKind: MediaMetadata.MediaKind,
                     mediaProgress: MediaProgress, contentSupplier: MediaContentSource, contentOrigin: ContentMetadata,
                     bitrate: Bitrate?, sessionId: SessionId, mediaId: MediaId)
    : Heartbeat(contentIdentifier, avType, mediaKind, mediaProgress, contentSupplier, contentOrigin, bitrate, sessionId, mediaId)

class ErroredHeartbeat(contentIdentifier: ContentIdentifier?, avType: MediaMetadata.MediaAvType, mediaKind: MediaMetadata.MediaKind,
                       mediaProgress: MediaProgress, contentSupplier: MediaContentSource, contentOrigin: ContentMetadata,
                       bitrate: Bitrate?, sessionId: SessionId, mediaId: MediaId)
    : Heartbeat(contentIdentifier, avType, mediaKind, mediaProgress, contentSupplier, contentOrigin, bitrate, sessionId, mediaId)

class PlaySuccessHeartbeat(contentIdentifier: ContentIdentifier?, avType: MediaMetadata.MediaAvType, mediaKind: MediaMetadata.MediaKind,
                           mediaProgress: MediaProgress, contentSupplier: MediaContentSource, contentOrigin: ContentMetadata,
                           bitrate: Bitrate?, sessionId: SessionId, mediaId: MediaId)
    : Heartbeat(contentIdentifier, avType, mediaKind, mediaProgress, contentSupplier, contentOrigin, bitrate, sessionId, mediaId)

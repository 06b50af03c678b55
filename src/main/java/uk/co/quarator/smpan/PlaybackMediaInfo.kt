/*
 * Adds no members of its own: each of its nine constructor arguments is passed unchanged, by name,
 * to the Heartbeat parameter of the same name, so an instance behaves as a Heartbeat built from
 * those values. None of the arguments has a default here, so callers must supply all nine.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.ContentMetadata
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.playercontroller.media.Bitrate
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class PlaybackMediaInfo(vpid: ContentIdentifier, avType: MediaMetadata.MediaAvType, mediaType: MediaMetadata.MediaKind, mediaProgress: MediaProgress, resolvedContentSupplier: MediaContentSource, resolvedTransferFormat: ContentMetadata, mediaBitrate: Bitrate, libraryName: SessionId, libraryVersion: MediaId) : Heartbeat(vpid = vpid, avType = avType, mediaType = mediaType, mediaProgress = mediaProgress, resolvedContentSupplier = resolvedContentSupplier, resolvedTransferFormat = resolvedTransferFormat, mediaBitrate = mediaBitrate, libraryName = libraryName, libraryVersion = libraryVersion)

/*
 * Media details once content has been resolved. It adds no members and forwards all nine
 * constructor arguments, in the same order, to MediaDetails.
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

/**
 * Unlike UnresolvedMediaContent, mediaProgress and resolvedContentSupplier are non-null here, so
 * an instance can only be built once both are known.
 */
internal class ResolvedMediaContent(vpid: ContentIdentifier,
                                    avType: MediaMetadata.MediaAvType,
                                    mediaType: MediaMetadata.MediaKind,
                                    mediaProgress: MediaProgress,
                                    resolvedContentSupplier: MediaContentSource,
                                    transferFormat: UnknownValue?,
                                    mediaBitrate: Bitrate,
                                    libraryName: SessionId,
                                    libraryVersion: MediaId) :
        MediaDetails(vpid, avType, mediaType, mediaProgress, resolvedContentSupplier, transferFormat, mediaBitrate, libraryName, libraryVersion)

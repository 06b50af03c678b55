/*
 * Media details before content has been resolved. It adds no members and forwards all nine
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
 * mediaProgress and resolvedContentSupplier are nullable here, unlike in ResolvedMediaContent, so
 * details can be built before progress or a content source exists; the bitrate is still required.
 */
internal class UnresolvedMediaContent(vpid: ContentIdentifier,
                                      avType: MediaMetadata.MediaAvType,
                                      mediaType: MediaMetadata.MediaKind,
                                      mediaProgress: MediaProgress?,
                                      resolvedContentSupplier: MediaContentSource?,
                                      transferFormat: UnknownValue?,
                                      decoderMediaBitrate: Bitrate,
                                      libraryName: SessionId,
                                      libraryVersion: MediaId) :
        MediaDetails(vpid, avType, mediaType, mediaProgress, resolvedContentSupplier, transferFormat, decoderMediaBitrate, libraryName, libraryVersion)

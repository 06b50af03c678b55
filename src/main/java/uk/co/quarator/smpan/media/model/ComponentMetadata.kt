package uk.co.quarator.smpan.media.model

import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.PlayRequestMetadatum
import uk.co.quarator.smpan.avmonitoring.SessionId

/**
 * What a play request tells monitoring: the decoder library's name and version and the request's
 * own metadata.
 */
class ComponentMetadata(val decoderLibraryName: SessionId?, val decoderLibraryVersion: MediaId?, val playRequestMetadata: List<PlayRequestMetadatum>?)

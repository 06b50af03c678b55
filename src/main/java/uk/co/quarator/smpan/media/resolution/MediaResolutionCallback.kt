package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.playrequest.errors.SmpError

/**
 * Hears how resolving a media item ended.
 */
interface MediaResolutionCallback {
    fun mediaResolutionSuccessful(contentConnections: ContentConnections)
    fun mediaResolutionFailure(mediaResolverError: SmpError)
}

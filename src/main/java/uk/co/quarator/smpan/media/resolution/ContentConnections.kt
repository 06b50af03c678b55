package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.ContentSupplier

/**
 * The connections a media item resolved to, one active at a time.
 */
interface ContentConnections {

    /**
     * The callback hears of the active connection.
     */
    fun registerResolutionCallback(resolutionCallback: ResolutionCallback)

    /**
     * Moves to the next connection, or tells the callback none is left.
     */
    fun failover(failoverCallback: FailoverCallback)

    interface ResolutionCallback {
        fun onResolved(resolvedContentConnection: ContentSupplier)
    }

    interface FailoverCallback {
        fun onNoMoreConnections()
        fun onFailedOver(activeConnection: ContentSupplier)
    }
}

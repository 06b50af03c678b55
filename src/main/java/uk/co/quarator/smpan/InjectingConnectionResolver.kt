/*
 * Decorates a ContentConnections so that every supplier it hands out has a decoder attached.
 * Callbacks registered for resolution and failover are wrapped. Each supplier the wrapped
 * connections report passes through DecoderSelector.selectDecoder before it reaches the caller's
 * callback.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.media.resolution.ContentConnections

internal class InjectingConnectionResolver constructor(private val injector: DecoderSelector,
                                                       private val wrappedContentConnections: ContentConnections
) : ContentConnections {

    /**
     * The caller's callback is not registered directly; only the wrapper below is, so resolved
     * suppliers always go through the selector first.
     */
    override fun registerResolutionCallback(connectionCallback: ContentConnections.ResolutionCallback) {
        wrappedContentConnections.registerResolutionCallback(
                object: ContentConnections.ResolutionCallback {
                    override fun onResolved(connection: ContentSupplier) {
                        connectionCallback.onResolved(injector.selectDecoder(connection))
                    }
                }
        )
    }

    /**
     * Failover is delegated to the wrapped connections, and the caller's callback is wrapped so
     * that the outcome passes through decoder selection.
     */
    override fun failover(wrappedFailoverCallback: ContentConnections.FailoverCallback) {
        wrappedContentConnections.failover(FailoverCallbackWrapper(wrappedFailoverCallback))
    }

    /**
     * Inner class, so each wrapper uses the enclosing resolver's selector.
     */
    inner class FailoverCallbackWrapper(private val wrappedFailoverCallback: ContentConnections.FailoverCallback) : ContentConnections.FailoverCallback {

        override fun onNoMoreConnections() {
            // Carries no supplier, so it is forwarded unchanged.
            wrappedFailoverCallback.onNoMoreConnections()
        }

        /**
         * The supplier being failed over to gets a decoder chosen for it before the caller sees
         * it.
         */
        override fun onFailedOver(activeConnection: ContentSupplier) {
            wrappedFailoverCallback.onFailedOver(injector.selectDecoder(activeConnection))
        }
    }

}

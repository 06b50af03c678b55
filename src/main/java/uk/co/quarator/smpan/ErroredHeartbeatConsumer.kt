/*
 * Handles each delivered ResolutionStartedEvent by reporting a freshly built errored heartbeat
 * paired with a new CdnFailoverEvent. The event's contents are ignored.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.avmonitoring.CdnFailoverEvent
import uk.co.quarator.smpan.media.resolution.ResolutionStartedEvent

internal class ErroredHeartbeatConsumer<in EVENT_TYPE>(
    private val commonAvReporting: CommonAvReporting,
    private val heartbeatBuilder: HeartbeatBuilder
) : EventBus.Consumer<ResolutionStartedEvent> {

    override fun invoke(event: ResolutionStartedEvent) {
        commonAvReporting.report(heartbeatBuilder.makeErroredHeartbeat(), CdnFailoverEvent())
    }

}

/*
 * Whenever the event bus delivers a ResolutionStartedEvent, this component reports an errored
 * heartbeat together with a CDN failover event. It does this by registering one consumer on the
 * bus when it is constructed.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.media.resolution.ResolutionStartedEvent

@ComponentAnnotation
internal class CAVRAttemptingACDNFailover(
    eventBus: EventBus,
    commonAvReporting: CommonAvReporting,
    heartbeatBuilder: HeartbeatBuilder
) {

    private val cdnFailoverAttemptStartedEventConsumer = ErroredHeartbeatConsumer<ResolutionStartedEvent>(
        commonAvReporting,
        heartbeatBuilder
    )

    init {
        // The consumer is registered once, at construction, so reporting starts as soon as the
        // component exists.
        eventBus.register(ResolutionStartedEvent::class.java, cdnFailoverAttemptStartedEventConsumer)
    }
}

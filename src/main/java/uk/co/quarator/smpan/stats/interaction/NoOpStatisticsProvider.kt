/*
 * Implements the statistics provider by discarding every tracked action and its custom parameters.
 */
package uk.co.quarator.smpan.stats.interaction

internal class NoOpStatisticsProvider : UserInteractionStatisticsProvider {
    override fun track(action: UserInteractionStatisticsProvider.UIAction, customParams: Map<String, String>) {
        /* Do nothing */
    }
}

/*
 * Answers NetworkState queries from two toggle functions read on every call: connected needs both
 * true, and metered follows the first.
 */
package uk.co.quarator.iplayer.player

class FeatureToggles(
    private val onwardJourneyFeatureEnabled: () -> Boolean,
    private val recommendationsFeatureEnabled: () -> Boolean
) : NetworkState {
    override fun isConnected(): Boolean = onwardJourneyFeatureEnabled() && recommendationsFeatureEnabled()

    override fun isMetered(): Boolean = onwardJourneyFeatureEnabled()
}

/*
 * Defines the sink for interaction statistics, which takes a UIAction and custom parameters.
 * UIAction's toString joins type and name, so UIAction("error", "error_5000") prints
 * "error::error_5000". NO_OP discards everything.
 */
package uk.co.quarator.smpan.stats.interaction

interface UserInteractionStatisticsProvider {
    fun track(action: UIAction, customParams: Map<String, String>)
    data class UIAction(private val actionType: String, private val actionName: String) {
        override fun toString(): String {
            return String.format("%s::%s", actionType, actionName)
        }
    }

    companion object {
        @JvmField
        val NO_OP: UserInteractionStatisticsProvider = NoOpStatisticsProvider()
    }
}

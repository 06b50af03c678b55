package uk.co.quarator.smpan.stats

/**
 * What the player adds to each statistic it sends.
 */
object StatisticsSender {
    /**
     * The player adds no parameters of its own.
     */
    @JvmField
    val CUSTOM_PARAMS: Map<String, String> = emptyMap()
}

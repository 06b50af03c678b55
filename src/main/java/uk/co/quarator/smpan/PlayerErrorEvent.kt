package uk.co.quarator.smpan

/**
 * A decoder error, with its message when the decoder gave one.
 */
class PlayerErrorEvent @JvmOverloads constructor(private val message: String? = null) {
    fun message(): String = message ?: ""
}

/*
 * Serializable holder for a referrer string that defaults to NO_REFERRER_STRING.
 */
package uk.co.quarator.iplayer.common.episode

import java.io.Serializable

data class Referrer(var referrerString: String = NO_REFERRER_STRING) : Serializable {
    companion object {
        const val NO_REFERRER_STRING = "unknown"
    }
}

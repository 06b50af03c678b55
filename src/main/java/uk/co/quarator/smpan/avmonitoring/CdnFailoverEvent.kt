/*
 * An SmpError that reports a CDN failover attempt under a fixed id and message.
 */
package uk.co.quarator.smpan.avmonitoring

import uk.co.quarator.smpan.playrequest.errors.SmpError

class CdnFailoverEvent : SmpError {

    override fun id(): String = "7100"

    override fun message(): String = "Attempting a CDN failover"

    /**
     * Any two instances are equal because both report the same id.
     */
    override fun equals(other: Any?): Boolean {
        val other = other as? CdnFailoverEvent ?: return false
        return other.id() == id()
    }
}

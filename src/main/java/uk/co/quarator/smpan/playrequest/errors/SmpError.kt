package uk.co.quarator.smpan.playrequest.errors

/**
 * An error the player reports: an id and a message.
 */
interface SmpError {
    fun id(): String
    fun message(): String
}

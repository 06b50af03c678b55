package uk.co.quarator.smpan.playrequest.errors

/**
 * The media offers no DASH connection.
 */
open class DashUnavailableError : SmpError {
    override fun id(): String = "dash_unavailable"
    override fun message(): String = "The media has no DASH stream"
}

package uk.co.quarator.smpan.playrequest.errors

/**
 * The media could not be resolved, for a reason with no error of its own.
 */
open class UnknownSmpError : SmpError {
    override fun id(): String = "1052"
    override fun message(): String = "The media could not be found"
}

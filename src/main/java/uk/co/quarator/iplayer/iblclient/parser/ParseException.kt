/*
 * Failure type the parsers throw, optionally carrying a message or a wrapped cause.
 */
package uk.co.quarator.iplayer.iblclient.parser

open class ParseException : Exception {

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(cause: Exception) : super(cause)
}

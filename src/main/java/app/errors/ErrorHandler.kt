/*
 * Declares one call that is handed a runtime exception to log.
 */
package app.errors

interface ErrorHandler {
    fun logError(e: RuntimeException)
}

/*
 * Handles each reported exception by printing its stack trace to standard error.
 */
package app.errors

class StackTraceErrorHandler : ErrorHandler {
    override fun logError(e: RuntimeException) = e.printStackTrace()
}

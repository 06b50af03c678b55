/*
 * The categories of HTTP failure carried by HttpError, each a stateless singleton object.
 */
package app.data.request

sealed class ErrorType {
    object Network : ErrorType()
    object Timeout : ErrorType()
    object Client : ErrorType()
    object Server : ErrorType()
    object Unknown : ErrorType()
}

/*
 * Failure value of a RequestRepository call; it defaults to ErrorType.Unknown with no response
 * body.
 */
package app.data.request

data class HttpError(
    val errorType: ErrorType = ErrorType.Unknown,
    val responseBody: String? = null
)

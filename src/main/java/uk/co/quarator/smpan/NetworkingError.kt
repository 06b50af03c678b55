package uk.co.quarator.smpan

/**
 * Why an HTTP fetch failed: no response at all, or the status it answered with.
 */
enum class NetworkingError {
    NotSuccessful, Code400, Code403, Code404, CodeUnexpected
}

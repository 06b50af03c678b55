/*
 * Six auth failure kinds, each with the CamelCase description string reported for it.
 */
package uk.co.quarator.smpan.auth

/**
 * description goes into licence analytics as errorType.
 */
enum class AuthServiceErrorType(val description: String) {
    CANNOT_CONNECT_TO_SERVER("CannotConnectToServer"),
    INVALID_REQUEST("InvalidRequest"),
    GEOLOCATION("Geolocation"),
    SELECTION_UNAVAILABLE("SelectionUnavailable"),
    UNKNOWN("Unknown"),
    FAILED_TO_PARSE("FailedToParse")
}

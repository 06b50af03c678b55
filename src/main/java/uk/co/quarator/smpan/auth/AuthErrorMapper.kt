/*
 * Turns transport-level NetworkingError values into an AuthServiceError with a matching
 * AuthServiceErrorType, for example Code403 to GEOLOCATION. The when is a returned expression with
 * no else, so it must cover every NetworkingError case.
 */
package uk.co.quarator.smpan.auth

import uk.co.quarator.smpan.NetworkingError

object AuthErrorMapper {
    fun toAuthServiceError(error: NetworkingError): AuthServiceError {
        return when (error) {

            NetworkingError.NotSuccessful -> AuthServiceError(
                    AuthServiceErrorType.CANNOT_CONNECT_TO_SERVER)


            NetworkingError.Code400 -> AuthServiceError(
                    AuthServiceErrorType.INVALID_REQUEST)


            NetworkingError.Code403 -> AuthServiceError(
                    AuthServiceErrorType.GEOLOCATION)


            NetworkingError.Code404 -> AuthServiceError(
                    AuthServiceErrorType.SELECTION_UNAVAILABLE)


            NetworkingError.CodeUnexpected -> AuthServiceError(
                    AuthServiceErrorType.UNKNOWN)
        }
    }
}

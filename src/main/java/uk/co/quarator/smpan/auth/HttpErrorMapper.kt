package uk.co.quarator.smpan.auth

import uk.co.quarator.smpan.NetworkingError

object HttpErrorMapper {
    /**
     * Only 400, 403 and 404 get their own code; any other status, such as 500 or even 200, gives
     * CodeUnexpected.
     */
    fun toNetworkingError(responseCode: Int): NetworkingError = when (responseCode) {
        400 -> NetworkingError.Code400
        403 -> NetworkingError.Code403
        404 -> NetworkingError.Code404
        else -> NetworkingError.CodeUnexpected
    }
}

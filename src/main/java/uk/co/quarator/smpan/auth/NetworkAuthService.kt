/*
 * Fetches the licence URL built from an AuthRequest and turns the Result2 into an AuthResult. A
 * body that parses becomes Success, and a body that throws becomes a FAILED_TO_PARSE failure that
 * carries the body. A networking failure is mapped through AuthErrorMapper.
 */
package uk.co.quarator.smpan.auth

import uk.co.quarator.smpan.AuthNetworking
import uk.co.quarator.smpan.Result2

class NetworkAuthService(private val authNetworking: AuthNetworking) : AuthService {

    override fun requestAuth(authRequest: AuthRequest): AuthResult {
        val response = authNetworking.fetch(authRequest.toURL())
        return when (response) {
            is Result2.Success -> try {
                AuthResult.Success(response.value.toAuthResponse())
            } catch (e: Exception) {
                // keep at most the first 2000 characters of an unparseable body
                val smartCleanup = if (response.value.length > 2000) {
                    response.value.substring(0, 2000)
                } else {
                    response.value
                }
                AuthResult.Failure(smartCleanup, AuthServiceError(AuthServiceErrorType.FAILED_TO_PARSE))
            }
            is Result2.Failure -> {
                val authError = AuthErrorMapper.toAuthServiceError(response.cause)
                AuthResult.Failure(cause = authError)
            }
        }

    }
}

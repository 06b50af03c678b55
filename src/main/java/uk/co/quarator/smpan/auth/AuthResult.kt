/*
 * Either a parsed auth response or a typed error with an optional message.
 */
package uk.co.quarator.smpan.auth

sealed class AuthResult {
    data class Success(val value: AuthResponse) : AuthResult()
    data class Failure(val message: String = "", val cause: AuthServiceError) : AuthResult()
}

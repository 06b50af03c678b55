/*
 * Sends one auth request and returns its result directly, as a value.
 */
package uk.co.quarator.smpan.auth

interface AuthService {
    fun requestAuth(authRequest: AuthRequest): AuthResult
}

/*
 * Wraps an AuthServiceErrorType in a Throwable, which AuthResult.Failure carries.
 */
package uk.co.quarator.smpan.auth

class AuthServiceError(val type: AuthServiceErrorType) : Error()

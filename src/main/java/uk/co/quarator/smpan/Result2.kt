/*
 * Outcome that is either a string success or a failure with a NetworkingError cause.
 */
package uk.co.quarator.smpan

sealed class Result2 {

    data class Success(val value : String): Result2()
    data class Failure(val message: String = "" , val cause: NetworkingError): Result2()

}

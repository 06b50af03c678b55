/*
 * Gives the outcome of a license info lookup: the info itself, or a failure message.
 */
package uk.co.quarator.smpan

sealed class Result3 {
    data class Success(val value: LicenseInfo): Result3()
    data class Failure(val message: String): Result3()
}

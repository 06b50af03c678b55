/*
 * Gives the two outcomes of a license request: the raw license bytes, or a message with its error
 * cause.
 */
package uk.co.quarator.smpan

sealed class LicenseResult {
    data class Success(val value: ByteArray): LicenseResult()
    data class Failure(val message: String = "",
                       val cause: LicenseServiceError): LicenseResult()
}

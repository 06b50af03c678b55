/*
 * Holds license bytes and an optional expiry date, and the getters return the same references.
 */
package uk.co.quarator.smpan

import java.util.Date

class LicenseInfo(private val license: ByteArray, private val expiryDate: Date?) {

    fun getExpiryDate(): Date? {
        return expiryDate
    }

    fun getLicense(): ByteArray {
        return license
    }
}

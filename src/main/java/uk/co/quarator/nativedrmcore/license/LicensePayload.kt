/*
 * Holds fetched license bytes and an optional expiry date, where null means the license never
 * expires.
 */
package uk.co.quarator.nativedrmcore.license

import java.util.Date

class LicensePayload(
    val license: ByteArray, val expiryDate: Date?
)

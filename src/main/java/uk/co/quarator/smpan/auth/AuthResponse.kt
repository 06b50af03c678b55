/*
 * Holds the parsed licence-service reply; expiryDate is null when no expiry applies.
 */
package uk.co.quarator.smpan.auth

import java.util.Date

data class AuthResponse(
        val token: String,
        val pssh: String,
        val expiryDate: Date?,
        val licenseServerURL: String,
        val licenseServerHeader: String
)

/*
 * Models a stored license as its raw bytes, which either carry an expiry date or never expire, and
 * callers can branch exhaustively on the two sealed subclasses. Each subclass overrides equals,
 * hashCode and toString so that a license can serve as a value, with its bytes shown in log
 * output.
 */
package uk.co.quarator.nativedrmcore.license

import java.util.Date

sealed class License {
    abstract val data: ByteArray

    class ExpiringLicense(override val data: ByteArray, val expiryDate: Date) : License() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ExpiringLicense

            if (!data.contentEquals(other.data)) return false

            return expiryDate == other.expiryDate
        }

        /**
         * Mixes the content hash with the date hash using the usual 31 multiplier, so licenses
         * that are equal always hash alike.
         */
        override fun hashCode(): Int = data.contentHashCode() * 31 + expiryDate.hashCode()

        override fun toString(): String =
            "ExpiringLicense(data=${data.contentToString()}, expiryDate=$expiryDate)"
    }

    class NonExpiringLicense(override val data: ByteArray) : License() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NonExpiringLicense

            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int = data.contentHashCode()

        override fun toString(): String = "NonExpiringLicense(data=${data.contentToString()})"
    }
}

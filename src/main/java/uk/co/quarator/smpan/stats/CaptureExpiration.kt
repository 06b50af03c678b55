package uk.co.quarator.smpan.stats

/**
 * Whether a copy taken at a time is older than its maximum age.
 */
class CaptureExpiration {
    fun isExpired(capturedAtMillis: Long, maxAgeSeconds: Int): Boolean =
            System.currentTimeMillis() - capturedAtMillis >= maxAgeSeconds * 1000L
}

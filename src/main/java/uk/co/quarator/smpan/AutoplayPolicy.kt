/*
 * Decides whether autoplay is allowed; alwaysTrue is a shared policy that allows it in every case.
 */
package uk.co.quarator.smpan

interface AutoplayPolicy {
    fun isAllowed(): Boolean

    companion object {
        @JvmField
        val alwaysTrue: AutoplayPolicy = object : AutoplayPolicy {
            override fun isAllowed(): Boolean {
                return true
            }
        }
    }
}

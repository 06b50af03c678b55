/*
 * Wraps a PolicyCheck so that check() invokes it and returns its Boolean result.
 */
package uk.co.quarator.iplayer.common.config.policy2

class PolicyCheckWrapper(private val mPolicyCheck: PolicyCheck) {
    fun check(): Boolean = mPolicyCheck.invoke()
}

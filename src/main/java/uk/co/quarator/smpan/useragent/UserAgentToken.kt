/*
 * Sealed base of user-agent parts; render returns one part's text.
 */
package uk.co.quarator.smpan.useragent

sealed class UserAgentToken {
    abstract fun render() : String
}

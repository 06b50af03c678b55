/*
 * Collects tokens in order and joins their rendered text with single spaces, for example "a/1
 * (Android 10)". With no tokens it returns "Unknown".
 */
package uk.co.quarator.smpan.useragent

open class UserAgentStringBuilder() {
    private val tokens : MutableList<UserAgentToken> = ArrayList<UserAgentToken>()

    fun addToken(userAgentToken : UserAgentToken){
        tokens.add(userAgentToken)
    }

    open fun build() : String{
        if(tokens.isEmpty()){
            return "Unknown"
        } else {
            return tokens.joinToString(separator = " ") { e -> e.render() }
        }
    }

}

/*
 * Renders the Android version as "(Android <version>)", for example "(Android 10)".
 */
package uk.co.quarator.smpan.useragent

class AndroidVersionToken(androidVersion : String) : UserAgentToken() {
    private val value = "(Android $androidVersion)"

    override fun render() : String{
        return value
    }
}

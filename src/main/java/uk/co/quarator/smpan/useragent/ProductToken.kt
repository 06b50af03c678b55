/*
 * Renders a product name and version joined by a slash, for example "player/1.2".
 */
package uk.co.quarator.smpan.useragent

class ProductToken(productName : String, productVersion : String) : UserAgentToken() {
    private val value = "$productName/$productVersion"

    override fun render() : String{
        return value
    }

}

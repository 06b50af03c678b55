/*
 * Both functions return their string argument unchanged.
 */
package uk.co.quarator.smpan

object UriUtils{

    @JvmStatic
    fun uriIdentity(uriString:String):String {
        return uriString
    }

    @JvmStatic
    fun identity(s:String): String {
        return s;
    }
}

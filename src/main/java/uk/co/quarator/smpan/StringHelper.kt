/*
 * Both functions return their argument unchanged; unchecked also passes null through.
 */
package uk.co.quarator.smpan

object StringHelper {
    @JvmStatic
    fun checked(s: String): String = s
    @JvmStatic
    fun unchecked(s: String?): String? = s
}

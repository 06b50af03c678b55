/*
 * Collects user-agent parts in order and joins them with single spaces; comments are wrapped in
 * parentheses, products written as name/version.
 */
package uk.co.quarator.exoplayerdownloaderadapter

internal class UserAgentBuilder {
    private val parts = mutableListOf<String>()

    fun appendComment(token: String) = apply { parts.add("($token)") }

    fun appendToken(token: String) = apply { parts.add(token) }

    fun appendProduct(name: String, version: String) = apply { parts.add("$name/$version") }

    fun build(): String {
        return parts.joinToString(" ")
    }
}

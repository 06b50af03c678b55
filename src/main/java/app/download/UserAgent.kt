/*
 * Holds a client name and version as a comparable value.
 */
package app.download

data class UserAgent(val name: String, val version: String)

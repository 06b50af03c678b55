/*
 * Wraps small synopsis text, which the type requires to be non-null.
 */
package uk.co.quarator.ibl.models

data class IblLinkSynopsis(
    val small: String
)

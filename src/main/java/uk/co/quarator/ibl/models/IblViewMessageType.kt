/*
 * Kinds of view message; FALLBACK is the only one besides UNKNOWN.
 */
package uk.co.quarator.ibl.models

enum class IblViewMessageType {
    FALLBACK, UNKNOWN
}

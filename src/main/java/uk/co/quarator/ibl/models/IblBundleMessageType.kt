/*
 * The kind field of BundleMessage takes one of these three values.
 */
package uk.co.quarator.ibl.models

enum class IblBundleMessageType {
    ERROR, EMPTY, UNKNOWN
}

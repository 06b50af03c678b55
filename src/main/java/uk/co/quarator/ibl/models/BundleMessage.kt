/*
 * A bundle's message text with its kind: error, empty or unknown.
 */
package uk.co.quarator.ibl.models

data class BundleMessage(val text: String, val type: IblBundleMessageType)

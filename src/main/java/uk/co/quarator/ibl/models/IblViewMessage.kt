/*
 * Pairs required message text with its IblViewMessageType.
 */
package uk.co.quarator.ibl.models

data class IblViewMessage(
    val text: String,
    val type: IblViewMessageType
)

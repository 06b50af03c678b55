/*
 * Groups a view's optional id, bundles, obit message and view message.
 */
package uk.co.quarator.ibl.models

data class IblView(
    val id: String?,
    val bundles: Bundles?,
    val obit: ObitMessage?,
    val message: IblViewMessage?
)

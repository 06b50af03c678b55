/*
 * Holds a link's required id plus optional url, title, subtitle, labels, image and synopsis.
 */
package uk.co.quarator.ibl.models

data class IblLink(
    val id: String,
    val url: String?,
    val title: Title?,
    val subtitle: Subtitle?,
    val labels: Labels?,
    val image: Image?,
    val synopsis: IblLinkSynopsis?
)

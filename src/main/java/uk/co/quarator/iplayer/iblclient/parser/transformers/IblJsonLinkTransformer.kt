/*
 * Maps a Gson link into IblLink, requiring only id, while url passes through as is. Each nested
 * object is optional, but when present its single inner field must be non-null, or
 * RequiredPropertyMissingException names that inner property.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.IblLink
import uk.co.quarator.ibl.models.IblLinkSynopsis
import uk.co.quarator.ibl.models.Image
import uk.co.quarator.ibl.models.Labels
import uk.co.quarator.ibl.models.Subtitle
import uk.co.quarator.ibl.models.Title
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonLink
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

fun IblJsonLink.toLink(): IblLink {
    val id = this.id ?: throw RequiredPropertyMissingException(::id)
    // A missing title gives a null Title, but a title object whose default is null throws.
    val title = this.title?.let { Title(it.default ?: throw RequiredPropertyMissingException(it::default)) }
    val subtitle = this.subtitle?.let { Subtitle(it.default ?: throw RequiredPropertyMissingException(it::default)) }
    val labels = this.labels?.let { Labels(it.promotion ?: throw RequiredPropertyMissingException(it::promotion)) }
    val image = this.image?.let { Image(it.default ?: throw RequiredPropertyMissingException(it::default)) }
    val synopsis = this.synopsis?.let { IblLinkSynopsis(it.small ?: throw RequiredPropertyMissingException(it::small)) }
    return IblLink(id, this.url, title, subtitle, labels, image, synopsis)
}

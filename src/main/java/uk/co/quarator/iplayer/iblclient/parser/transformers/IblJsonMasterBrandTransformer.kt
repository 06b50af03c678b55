/*
 * Maps a Gson master brand to MasterBrand, checking title, its small text and id in that order;
 * the first null one throws RequiredPropertyMissingException, and only the small title text is
 * kept.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.MasterBrand
import uk.co.quarator.ibl.models.MasterBrandTitle
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonMasterBrand
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

fun IblJsonMasterBrand.toMasterBrand(): MasterBrand {
    val title = this.title ?: throw RequiredPropertyMissingException(::title)
    val titleSmall = title.small ?: throw RequiredPropertyMissingException(title::small)
    val id = this.id ?: throw RequiredPropertyMissingException(::id)
    return MasterBrand(id, MasterBrandTitle(titleSmall))
}

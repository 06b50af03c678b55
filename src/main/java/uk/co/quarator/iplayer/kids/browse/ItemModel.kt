/*
 * Supplies an ID from the bundle's "item_model_key" string, or an empty string when the bundle or
 * that value is missing.
 */
package uk.co.quarator.iplayer.kids.browse

import android.os.Bundle
import uk.co.quarator.iplayer.kids.browse.presenter.IdProvider

class ItemModel(
    bundle: Bundle?
) : IdProvider {

    private val id: String = bundle?.getString("item_model_key").orEmpty()

    override fun getId(): String = id
}

/*
 * Holds the activity, its content view and the collection model that CollectionActivityModule uses
 * to build the controller.
 */
package uk.co.quarator.iplayer.kids.collections

import android.app.Activity
import android.view.ViewGroup
import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel

class CollectionActivityParams(
    val activity: Activity,
    val view: ViewGroup,
    val collectionModel: CollectionParcelableViewModel
)

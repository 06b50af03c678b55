/*
 * Records a collection page view through the tracker passed in whenever the completion callback
 * fires.
 */
package uk.co.quarator.iplayer.kids.v.callbacks

import app.pages.collection.CollectionPageView
import uk.co.quarator.iplayer.kids.home.callback.Callback

class CollectionStatsReporter(private val collectionStatsAdapter: CollectionPageView) :
        Callback {
    override fun onDone() {
        collectionStatsAdapter.track()
    }
}

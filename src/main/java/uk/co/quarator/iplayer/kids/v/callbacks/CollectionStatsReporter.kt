package uk.co.quarator.iplayer.kids.v.callbacks

import app.pages.collection.CollectionPageView

/**
 * Records one collection page view each time the callback reports completion.
 */
class CollectionStatsReporter(private val collectionStatsAdapter: CollectionPageView) :
        Callback {
    override fun onDone() {
        collectionStatsAdapter.track()
    }
}

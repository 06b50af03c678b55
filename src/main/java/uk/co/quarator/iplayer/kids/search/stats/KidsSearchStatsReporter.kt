/*
 * Reporting a search just calls showSearch on the wrapped navigator and does nothing else.
 */
package uk.co.quarator.iplayer.kids.search.stats

import app.page.search.SearchPageNavigator

class KidsSearchStatsReporter(private val kidsSearchStatsAdapter: SearchPageNavigator) {

    fun reportSearch() {
        kidsSearchStatsAdapter.showSearch()
    }

}

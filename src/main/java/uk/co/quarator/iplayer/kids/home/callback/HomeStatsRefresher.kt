/*
 * Callback whose onDone calls track on the home page view once per call.
 */
package uk.co.quarator.iplayer.kids.home.callback

import app.pages.home.HomePageView

class HomeStatsRefresher(private val homeStatsAdapter: HomePageView) : Callback {
    override fun onDone() {
        homeStatsAdapter.track()
    }
}

/*
 * Exposes a view together with a settable, nullable view that follows it in traversal.
 */
package uk.co.quarator.iplayer.playerview

import android.view.View

interface TraversalAware {

    val traversableView: View

    var nextTraversalView: View?
}

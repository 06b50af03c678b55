package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview

import android.content.Context

/**
 * Gives the width PeekingLayoutManager measures each child against, so that the next child peeks
 * in at the edge.
 */
interface PeekSizeCalculator {
    fun calculatePeekSize(context: Context): Number
}

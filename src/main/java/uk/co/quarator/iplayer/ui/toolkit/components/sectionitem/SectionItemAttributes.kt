package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import android.graphics.drawable.Drawable

/**
 * primaryTextSize and minimumCellWidth default to -1. The parameters after them have no defaults,
 * so a caller that skips those two must name the later arguments.
 */
data class SectionItemAttributes(
    val sectionSecondaryTextSize: Int,
    val placeholderDrawable: Drawable?,
    val externalLinkBackground: Int,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val highlightColor: Int,
    val verticalDividerColor: Int,
    val liveIconThrobbing: Boolean,
    val editorialLabelBackgroundColor: Int,
    val editorialLabelTextColor: Int,
    val primaryTextSize: Int = -1,
    val minimumCellWidth: Int = -1,
    val liveLabelTextColour: Int,
    val primaryBackgroundColour: Int
)

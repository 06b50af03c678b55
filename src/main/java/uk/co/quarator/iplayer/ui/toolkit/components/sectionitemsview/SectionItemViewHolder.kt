/*
 * Wraps a single item view as a RecyclerView view holder, keeping it available as view.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

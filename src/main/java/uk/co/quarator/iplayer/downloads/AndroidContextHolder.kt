/*
 * Holds an Android Context in a single read-only property for callers.
 */
package uk.co.quarator.iplayer.downloads

import android.content.Context

class AndroidContextHolder(val context: Context)

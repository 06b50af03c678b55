/*
 * Holds the inputs createController needs to build the downloads tab screen; only the bundle may
 * be null.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

class DownloadsFragmentParams(
        val activity: Activity,
        val bundle: Bundle?,
        val container: ViewGroup,
        val fragmentManager: FragmentManager)

package uk.co.quarator.smpan.stats

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the app may use the network.
 */
class StatsPermission {
    fun isGranted(context: Context): Boolean =
            context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
}

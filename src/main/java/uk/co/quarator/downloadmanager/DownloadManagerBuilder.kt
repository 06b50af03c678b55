package uk.co.quarator.downloadmanager

import android.content.Context

/**
 * [onServiceStart] is called whenever a download starts while the service is enabled, so the app
 * can keep a foreground service running for it.
 */
class DownloadManagerBuilder private constructor(
    private val context: Context,
    private val onServiceStart: () -> Unit,
    private val providers: List<DownloadItemProvider>
) {
    private var serviceEnabled = false

    fun setServiceEnabled(enabled: Boolean) = apply { serviceEnabled = enabled }

    fun build() = DownloadManager(context.applicationContext, if (serviceEnabled) onServiceStart else ({}), providers)

    companion object {
        @JvmStatic
        fun create(context: Context, onServiceStart: () -> Unit, vararg providers: DownloadItemProvider) =
            DownloadManagerBuilder(context, onServiceStart, providers.toList())
    }
}

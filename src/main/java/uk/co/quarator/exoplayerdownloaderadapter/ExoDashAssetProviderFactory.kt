package uk.co.quarator.exoplayerdownloaderadapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import app.download.UserAgent
import uk.co.quarator.nativedrmcore.assets.DashAssetProvider
import uk.co.quarator.nativedrmcore.assets.DashDirectory

/*
* Instantiates the libraries implementation of the DashAssetProvider interface.
*
* Requires:
*   context - Context to be used mostly in the context of file access. It could be application
*     context.
*   userAgent - An id and a version associated with the device user agent.
*   dashDirectoryPathProvider - provides a the path to the directory intended for storage
*     of dash assets.
*/
fun createAssetProvider(
    context: Context,
    userAgent: UserAgent,
    dashDirectoryPathProvider: DashDirectory,
    progressPollerLooper: Looper,
    executor: Executor
): DashAssetProvider {
    // The handler is bound to the caller's looper, which need not be the main one.
    val progressPollerHandler = Handler(progressPollerLooper)
    // Download work runs on the caller's executor, unlike the status-only factory, which runs it
    // inline.
    val downloadManagerWrapper = createDownloadManager(context, userAgent, dashDirectoryPathProvider, executor)
    // One repository instance is shared by the remover, the status provider and the asset
    // provider, so they all see the same overrides.
    val overrideVpidsRepository = OverrideVpidsRepository(context)
    val downloadRemover = DownloadRemover(downloadManagerWrapper, overrideVpidsRepository)
    val assetStatusProvider = AssetStatusProvider(downloadManagerWrapper, overrideVpidsRepository)
    val progressPoller = ProgressPoller(assetStatusProvider, progressPollerHandler)

    return ExoDashAssetProvider(
        downloadManagerWrapper,
        downloadRemover,
        progressPoller,
        overrideVpidsRepository,
        DefaultDownloadPolicy()
    )
}

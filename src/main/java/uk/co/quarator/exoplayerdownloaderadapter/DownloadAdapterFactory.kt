package uk.co.quarator.exoplayerdownloaderadapter

import android.content.Context
import java.util.concurrent.Executor
import uk.co.quarator.nativedrmcore.assets.AssetMetadataProvider
import uk.co.quarator.nativedrmcore.assets.DashDirectory
import app.download.UserAgent

/*
* Instantiates the libraries implementation of the AssetMetadataProvider interface.
*
* Requires:
*   context - Context to be used mostly in the context of file access. It could be application
*     context.
*   userAgent - An id and a version associated with the device user agent.
*   dashDirectoryPathProvider - provides a the path to the directory intended for storage
*     of dash assets.
*/
fun createAssetStatusProvider(
    context: Context,
    userAgent: UserAgent,
    dashDirectoryPathProvider: DashDirectory
): AssetMetadataProvider {
    // DirectExecutor runs download work on the thread that calls execute, so this provider starts
    // no extra threads for it.
    val downloadManagerWrapper = createDownloadManager(context, userAgent, dashDirectoryPathProvider,
        DirectExecutor
    )
    // Opens the same named preferences file as every other repository built from this context.
    val overrideVpidsRepository = OverrideVpidsRepository(context)

    return AssetStatusProvider(downloadManagerWrapper, overrideVpidsRepository)
}

// Runs each task directly on the calling thread.
private object DirectExecutor : Executor {
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}

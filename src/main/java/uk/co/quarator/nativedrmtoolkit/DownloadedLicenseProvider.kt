/*
 * Reads a stored license for a given id and hands it back to the caller synchronously.
 * getLicenseBlocking wraps the callback-based read in runBlocking and suspendCoroutine.
 * readLicenseFromDisk builds a license store over the download directory and launches its
 * loadLicense, passing the result back through the callback to resume the waiting caller.
 */
package uk.co.quarator.nativedrmtoolkit

import android.os.Looper
import android.util.Log
import app.download.DownloadDirectory
import app.download.license.createLicenseStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uk.co.quarator.nativedrmcore.license.DispatcherProvider
import uk.co.quarator.nativedrmcore.license.License

class DownloadedLicenseProvider (
    private val downloadDirectory: DownloadDirectory,
    private val dispatcherProvider: DispatcherProvider
) {

    private val scope = CoroutineScope(dispatcherProvider.backgroundDispatcher)

    // Blocks the calling thread until the stored license has been read.
    fun getLicenseBlocking(vpid: String): License? {
        // This only logs a warning; the call still goes ahead and blocks the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Log.w("LicenseProvider", "Synchronous get() function should not be called from the main thread. Use asynchronous get() instead.")
        }
        return runBlocking {
            // Turns the callback-based load into a return value. If loadLicense never invokes its
            // callback, getLicenseBlocking() never returns.
            suspendCoroutine { continuation ->
                launch {
                    // This launch runs in runBlocking's scope, so it is dispatched on the blocked
                    // calling thread's event loop.
                    readLicenseFromDisk(vpid) { continuation.resume(it) }
                }
            }
        }
    }

    private suspend fun readLicenseFromDisk(vpid: String, onLicenseReceived: (License?) -> Unit) {
        // coroutineScope returns only after the child launched below has completed.
        coroutineScope {
            // A new store is created on every read.
            val licenseStore = createLicenseStore(downloadDirectory)
            launch {
                licenseStore.loadLicense(vpid) { license ->
                    onLicenseReceived(license)
                }
            }
        }
    }
}

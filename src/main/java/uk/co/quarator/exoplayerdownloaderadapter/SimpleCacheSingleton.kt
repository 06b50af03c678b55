/*
 * Holds one process-wide SimpleCache with no eviction, created on the first call; later calls
 * return it and ignore their directory and database arguments.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import android.util.Log
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object SimpleCacheSingleton {

    private var cacheInstance: SimpleCache? = null

    fun getOrCreateCache(cacheDirectory: File, exoDatabaseProvider: ExoDatabaseProvider): SimpleCache {
        // SimpleCache locks its folder to a single instance, so reusing the first one avoids
        // constructing a second on the same directory.
        if (cacheInstance != null) {
            Log.d("SimpleCacheSingleton", "SimpleCache already initialised - no init action taken. Cache: $cacheInstance")
        } else {
            cacheInstance = SimpleCache(
                cacheDirectory,
                NoOpCacheEvictor(),
                exoDatabaseProvider
            )
            Log.d("SimpleCacheSingleton", "SimpleCache freshly initialised. Cache: $cacheInstance")
        }
        return requireNotNull(cacheInstance)
    }
}

package uk.co.quarator.exoplayerdownloaderadapter

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import java.io.File

// A single Cache instance is shared across all download managers,
// as they all access the same directory.
class CacheFactory(private val cacheDirectory: File, private val context: Context) {
    fun buildCache(): Cache {
        // Creates any missing parent directories before the cache opens the directory.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        // This provider is only used if the singleton has not yet built the cache.
        val exoDatabaseProvider = ExoDatabaseProvider(context)
        return SimpleCacheSingleton.getOrCreateCache(cacheDirectory, exoDatabaseProvider)
    }
}

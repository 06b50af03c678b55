package uk.co.quarator.exoplayerdownloaderadapter

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

// Uses the path of the data spec uri as the cache key.
class UriPathCacheKeyFactory : CacheKeyFactory {
    override fun buildCacheKey(dataSpec: DataSpec): String {
        val cacheKey = dataSpec.uri.path
        // Fails fast rather than return an empty key that every such request would share.
        if (cacheKey.isNullOrEmpty()) {
            throw IllegalStateException("The data spec uri path is null or empty, dataSpec: $dataSpec")
        }
        return cacheKey
    }
}

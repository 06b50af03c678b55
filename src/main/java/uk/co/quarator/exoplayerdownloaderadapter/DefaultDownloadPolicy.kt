package uk.co.quarator.exoplayerdownloaderadapter

import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.util.MimeTypes
import java.net.URI

/**
 * What is downloaded of a DASH manifest: by default every stream it lists.
 */
class DefaultDownloadPolicy {
    fun createRequest(vpid: String, manifestUri: URI): DownloadRequest =
        DownloadRequest.Builder(vpid, Uri.parse(manifestUri.toString()))
            .setMimeType(MimeTypes.APPLICATION_MPD)
            .build()
}

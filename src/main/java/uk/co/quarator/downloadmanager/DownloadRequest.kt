package uk.co.quarator.downloadmanager

import java.net.URI

interface DownloadRequest {
    fun getId(): String
    fun getItems(): Map<String, DownloadRequestItem>
    fun getCustomData(): Map<String, String>
}

/**
 * One item of a request: the provider type that makes it and its source URI, if it has one.
 */
open class DownloadRequestItem(val type: Int, val uri: URI?)

class MetadataItem(type: Int, uri: URI?) : DownloadRequestItem(type, uri)

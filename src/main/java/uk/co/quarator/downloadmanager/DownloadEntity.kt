package uk.co.quarator.downloadmanager

/**
 * A download: its id (the version id), the caller's custom data and its items by key.
 */
class DownloadEntity internal constructor(
    val id: String,
    val customData: Map<String, String>,
    val downloadItems: Map<String, DashDownloadItem>,
    internal val state: Int
) {
    val metadata: Map<String, String>
        get() = customData

    val versionId: String
        get() = id

    internal fun with(state: Int = this.state, items: Map<String, DashDownloadItem> = downloadItems) =
        DownloadEntity(id, customData, items, state)
}

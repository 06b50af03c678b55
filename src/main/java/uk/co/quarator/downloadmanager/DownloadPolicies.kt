package uk.co.quarator.downloadmanager

/**
 * A condition for downloads to run; the manager pauses them while any policy refuses.
 */
interface DownloadAvailability {
    fun isAvailable(): Boolean
}

/**
 * Downloads run on an unmetered network (networkAvailable), or else where the user allows the
 * connection for them (downloadAllowed: mobile data with the cellular setting on).
 */
class NetworkPolicy(
    private val networkAvailable: () -> Boolean,
    private val downloadAllowed: () -> Boolean
) : DownloadAvailability {
    override fun isAvailable() = networkAvailable() || downloadAllowed()
}

/**
 * The rules a download is checked against: by default, that it has not finished.
 */
class DownloadRules(val rules: List<(DownloadEntity) -> Boolean> = listOf({ it.state != DashDownloadItem.STATUS_COMPLETE }))

class DownloadRulesChecker(private val downloadRules: DownloadRules) {
    fun check(entity: DownloadEntity) = downloadRules.rules.all { it(entity) }
}

/**
 * Whether a download may be stopped or removed.
 */
class DownloadRemovalPolicy(private val checker: DownloadRulesChecker) {
    fun check(entity: DownloadEntity) = checker.check(entity)
}

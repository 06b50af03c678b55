/*
 * Loads the license repository config from a remote JSON file and keeps the last parsed version in
 * a persistent store. After a successful parse, a version change triggers a report. A parse
 * failure triggers a report only if a version was stored, and then the store is cleared and a
 * default config is returned.
 */
package uk.co.quarator.smpan

import android.content.Context
import java.net.URL
import uk.co.quarator.smpan.auth.HttpAuthNetworking

class RemoteConfigProvider(private val context: Context,
                           private val configVersion: String = "1",
                           private val configURL: URL = URL("https://config.example/msmp/android/$configVersion/config.json"),
                           private val configServiceFactory: ConfigServiceFactory2 = PlayerFactory.create(context),
                           private val configMonitoringAdapter: MetricsReporter = ConfigMonitoringAdapter(HttpAuthNetworking()),
                           private val configServicePersistenceAdapter: SettingStore = ConfigVersionStore(context)) : LicenseRepositoryConfigAdapter {
    private val configService = configServiceFactory.configFor(configURL)

    override fun loadConfig(): LicenseRepositoryConfig {
        // Read before loading so the new version can be compared with the one stored by the
        // previous call.
        val previousConfigVersion = configServicePersistenceAdapter.getValue()
        val licenseRepositoryConfig = LicenseRepositoryConfigParser().parseConfig(configService.load())

        return licenseRepositoryConfig?.let {
            // Example: stored "3" and parsed "4" stores "4" and reports once. Parsing "4" again
            // later reports nothing.
            configServicePersistenceAdapter.setValue(licenseRepositoryConfig.version)
            if (licenseRepositoryConfig.version != previousConfigVersion) {
                configMonitoringAdapter.reportError("https://stats.example/i/mobileplatform", licenseRepositoryConfig.version)
            }
            licenseRepositoryConfig
        } ?: run {
            // Null means no version was stored. The version sent is the constructor's
            // configVersion, not the stored one.
            if (previousConfigVersion != null) {
                configMonitoringAdapter.reportEvent("https://stats.example/i/mobileplatform",
                                          "failedtoparse",
                                          configVersion)
            }
            configServicePersistenceAdapter.setValue("")
            return LicenseRepositoryConfig()
        }
    }
}

/*
 * Supplies a FeatureFlag read from a remote JSON config, and falls back to a default flag when the
 * value can't be read.
 */
package uk.co.quarator.smpan

import android.content.Context
import java.net.URL

class FeatureToggleProvider
constructor(context: Context,
            configURL: URL = URL("https://config.example/msmp/android/0.0.1/smpSpikeConfig.json"),
            configServiceFactory: ConfigServiceFactory2 = PlayerFactory.create(context),
            private val defaultConfig: FeatureFlag = FeatureFlag()) : PlayerComponentProvider {
    // One client is created per provider, at construction.
    private val configService: ConfigService.Client = configServiceFactory.configFor(configURL)

    override fun getComponents(): FeatureFlag {
        val config = configService.load()
        // Only getBoolean sits inside the try, so an exception from load() itself reaches the
        // caller.
        return try {
            val turnDashContentOn = config.getBoolean("isOn")
            FeatureFlag(turnDashContentOn)
        } catch (e: Exception) {
            defaultConfig
        }
    }

}

/*
 * Builds the analytics client from a StatsConfiguration and wraps it in the four adapters that the
 * analytics layer expects. Call createEchoClient first and pass its result to createTracker, so
 * that every adapter reports through the same client instance.
 */
package uk.co.quarator.iplayer.echoadapter

import android.content.Context
import app.analytics.common.core.EchoClientImpl
import app.core.UserSession
import app.analytics.common.core.api.EchoClient
import app.analytics2.createAnalytics
import app.player.events.StatsBundle
import uk.co.quarator.echo.enumerations.ApplicationType
import uk.co.quarator.echo.enumerations.Destination

object EchoClientFactory {
    fun createEchoClient(context: Context, userSession: UserSession?, configuration: StatsConfiguration): EchoClient {
        // Every setting is passed as a string. Booleans become "true" or "false", one key is
        // always "false" whatever the configuration says, and the destination switches to the test
        // value when echoTestEnvironmentEnabled is set.
        return EchoClientImpl(
                configuration.appName,
                ApplicationType.MOBILE_APP,
                configuration.startCounterName,
                context,
                hashMapOf(
                        "comscore.enabled" to "false",
                        "ati.enabled" to configuration.atiEnabled.toString(),
                        "enabled" to configuration.echoEnabled.toString(),
                        "destination" to if(configuration.echoTestEnvironmentEnabled) { Destination.IPLAYER_TEST.toString() } else Destination.IPLAYER.toString(),
                        "idv5.enabled" to configuration.idV5Enabled.toString(),
                        "barb.enabled" to configuration.barbEnabled.toString(),
                        "barb.site_code" to configuration.barbSiteCode,
                        "use_ess" to configuration.essEnabled.toString()),
                userSession)
                        .apply {
                            // The start counter name is applied again after construction, as well
                            // as through the constructor argument.
                            setStartCounterName(configuration.startCounterName)
                        }
    }

    fun createTracker(echo: EchoClient): StatsBundle = createAnalytics(
            pageViewGateway=EchoCounterReporter(echo),
            avStatsGateway=EchoPlaybackTracker(echo),
            userActionGateway=EchoUserActionReporter(echo),
            statsClientToggle=EchoPlayerStateListener(echo)
    )
}

/*
 * Assembles a SettingsFragmentController from the launch params and the app component. Each
 * controller gets a new SettingsTelemetryReporter over a SettingsPageTracker, which is fed by the
 * player factory's stats receiver.
 */
package uk.co.quarator.iplayer.kids.settings

import app.settings.SettingsPageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent

object SettingsFragmentControllerFactory {
    fun create(
        params: SettingsControllerParams,
        serviceLocator: AppComponent
    ): SettingsFragmentController {
        val controller = SettingsFragmentController(
            activity = params.activity,
            applicationConfig = serviceLocator.configuration,
            telemetryGateway = SettingsTelemetryReporter(
                SettingsPageTracker(serviceLocator.playerFactory.avStatsReceiver)
            ),
            downloadManager = serviceLocator.downloads,
            preferenceFragment = params.preferenceFragment,
            statsSettings = serviceLocator.settings
        )

        return controller
    }
}

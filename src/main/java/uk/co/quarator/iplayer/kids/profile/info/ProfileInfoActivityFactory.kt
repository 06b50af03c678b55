/*
 * Wires the profile info controller. An InfoPageTracker built on playerFactory's avStatsReceiver
 * is wrapped in ProfileInfoStatsGateway, and the controller calls that gateway on each resume. The
 * service locator's configuration supplies the link URLs.
 */
package uk.co.quarator.iplayer.kids.profile.info

import androidx.appcompat.app.AppCompatActivity
import app.analytics.InfoPageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.callbacks.ProfileInfoStatsGateway

fun createProfileInfoController(activity: AppCompatActivity, serviceLocator: AppComponent): ProfileInfoActivityController {

    val statsAdapter = InfoPageTracker(serviceLocator.playerFactory.avStatsReceiver)
    val telemetryGateway = ProfileInfoStatsGateway(statsAdapter)

    return ProfileInfoActivityController(activity, serviceLocator.configuration, telemetryGateway)
}

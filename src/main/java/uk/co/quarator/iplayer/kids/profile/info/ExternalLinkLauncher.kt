/*
 * Builds the safety-lock dialog launcher from the activity's launching intent and the service
 * locator's playerFactory.
 */
package uk.co.quarator.iplayer.kids.profile.info

import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.kids.newapp.AppComponent

fun createExternalLinkLauncher(activity: AppCompatActivity, serviceLocator: AppComponent): ExternalLinkSafetyLockDialogLauncher {
    // A missing extra becomes an empty string, which fits the launcher's non-null String
    // parameter.
    val externalLinkUrl = activity.intent.getStringExtra("external_link_url").orEmpty()
    val stats = serviceLocator.playerFactory
    return ExternalLinkSafetyLockDialogLauncher(activity, externalLinkUrl, stats)
}

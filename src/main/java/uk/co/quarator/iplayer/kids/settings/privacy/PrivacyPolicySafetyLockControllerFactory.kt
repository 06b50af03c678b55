/*
 * Builds the privacy controller from the service locator's configuration and playerFactory; in the
 * shown code it always returns a non-null controller.
 */
package uk.co.quarator.iplayer.kids.settings.privacy

import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.kids.newapp.AppComponent

object PrivacyPolicySafetyLockControllerFactory {
    fun createController(
        activity: AppCompatActivity,
        serviceLocator: AppComponent
    ): PrivacyPolicySafetyLockActivityController? {
        return PrivacyPolicySafetyLockActivityController(
            activity,
            serviceLocator.configuration,
            serviceLocator.playerFactory
        )
    }
}

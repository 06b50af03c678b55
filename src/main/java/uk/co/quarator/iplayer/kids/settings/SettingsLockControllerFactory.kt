/*
 * Creates the lock controller and passes the app component's player factory as its stats bundle.
 */
package uk.co.quarator.iplayer.kids.settings

import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.kids.newapp.AppComponent

object SettingsLockControllerFactory {
    fun create(activity: AppCompatActivity, serviceLocator: AppComponent) = SettingsLockController(
        activity = activity,
        stats = serviceLocator.playerFactory
    )
}

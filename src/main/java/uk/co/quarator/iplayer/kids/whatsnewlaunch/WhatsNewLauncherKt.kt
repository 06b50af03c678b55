/*
 * Wires a WhatsNewLauncher from the app component, supplying its profile and developer settings as
 * the profile manager and feature flags.
 */
package uk.co.quarator.iplayer.kids.whatsnewlaunch

import androidx.fragment.app.FragmentActivity
import uk.co.quarator.iplayer.kids.newapp.AppComponent

fun createWhatsNewLauncher(activity: FragmentActivity, serviceLocator: AppComponent): WhatsNewLauncher {
    return WhatsNewLauncher(activity, serviceLocator.getProfile(), serviceLocator.getDeveloperSettings())
}

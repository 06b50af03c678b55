/*
 * Creates a developer settings store, resetting it to defaults when it is available and clearing
 * its settings otherwise.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import uk.co.quarator.iplayer.kids.settings.developer.DeveloperSettingsStore

fun createDeveloperSettings(context: Context): DeveloperSettingsStore {

    return DeveloperSettingsStore(context).apply {
        if (isAvailable) {
            resetDefaults()
        } else {
            clearSettings()
        }
    }
}

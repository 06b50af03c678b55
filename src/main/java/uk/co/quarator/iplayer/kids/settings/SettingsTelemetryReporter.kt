/*
 * Each onSettingsChanged call, which the settings controller makes on every resume, tracks the
 * settings page once.
 */
package uk.co.quarator.iplayer.kids.settings

import app.settings.SettingsPageTracker

class SettingsTelemetryReporter(private val settingsStatsAdapter: SettingsPageTracker) : SettingsListener{
    override fun onSettingsChanged() {
        settingsStatsAdapter.trackSettingsPage() }
}

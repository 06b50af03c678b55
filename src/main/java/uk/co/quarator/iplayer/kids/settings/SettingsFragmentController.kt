/*
 * Builds the settings screen on the given preference fragment and reacts to the user's choices.
 * addPreferences inflates the preference XML, removes the downloads, autoplay and developer
 * sections when they do not apply, and attaches the listeners. Change listeners write the new
 * value to the matching store. Click listeners open URLs taken from mediaSelectorConfig or start
 * another activity. As a lifecycle observer, it notifies its telemetry gateway on every resume.
 */
package uk.co.quarator.iplayer.kids.settings

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import uk.co.quarator.iplayer.common.settings.SettingsStore
import uk.co.quarator.iplayer.common.settings.UrlBuilder
import uk.co.quarator.iplayer.common.settings.createAutoPlaySettings
import uk.co.quarator.iplayer.common.settings.createDownloadsSettings
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.common.util.UrlOpener
import uk.co.quarator.iplayer.downloads.DownloadPreferences
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.app.AppVersion
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsActivity

class SettingsFragmentController(
    private val activity: Activity,
    private val applicationConfig: ConfigComponents,
    private val telemetryGateway: SettingsListener,
    private val downloadManager: DownloadRepository,
    private val preferenceFragment: PreferenceFragmentCompat,
    private val statsSettings: SettingsStore) : LifecycleObserver {

    /**
     * Fires on each ON_RESUME once registered, so every return to the screen reports again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() { telemetryGateway.onSettingsChanged() }

    fun addPreferences() {
        // Everything below looks preferences up by key in this inflated XML; a missing key gives
        // null, and the safe-cast steps then do nothing.
        preferenceFragment.addPreferencesFromResource(R.xml.preferences)

        val downloadEnabledPref = preferenceFragment.findPreference("programme_downloads_enabled") as? Preference
        // Accepts every value as it is, so the library stores the toggle with no extra handling.
        downloadEnabledPref?.setOnPreferenceChangeListener(this::acceptChange)

        if (downloadManager.isEnabled()) {
            val downloadsSettings = createDownloadsSettings(activity)

            (preferenceFragment.findPreference("downloads_high_quality") as? CheckBoxPreference)?.apply {
                // Each time the screen is built, the checkbox is set from the stored
                // cellular-allowed flag.
                setChecked(downloadsSettings.isCellularAllowed())
                setOnPreferenceChangeListener { preference, newValue ->
                    onDownloadsQualityChanged(downloadsSettings, preference, newValue)
                }
            }
        } else {
            // When downloads are disabled, the whole downloads group is removed, so the quality
            // checkbox never appears.
            preferenceFragment.preferenceScreen.removePreference(preferenceFragment.findPreference("settings_downloads_key"))
        }

        if (applicationConfig.appFlags.isEnabled) {
            (preferenceFragment.findPreference("auto_play_on") as? CheckBoxPreference)?.setOnPreferenceChangeListener { preference, newValue ->
                onAutoPlayChanged(preference, newValue)
            }
        } else {
            // When the app flag is off, the autoplay group is removed instead of being wired.
            preferenceFragment.preferenceScreen.removePreference(preferenceFragment.findPreference("settings_autoplay"))
        }

        (preferenceFragment.findPreference("settings_more_terms") as? Preference)?.setOnPreferenceClickListener(this::openTerms)
        (preferenceFragment.findPreference("settings_privacy_notice") as? Preference)?.setOnPreferenceClickListener(this::openPrivacyNotice)
        (preferenceFragment.findPreference("settings_privacy_and_cookies") as? Preference)?.setOnPreferenceClickListener(this::openPrivacyAndCookies)

        (preferenceFragment.findPreference("privacy_share_stats_checkbox") as? CheckBoxPreference)?.apply {
            // Shows the current stats-sharing state from the settings store before listening for
            // changes.
            setChecked(statsSettings.isEnabled)
            setOnPreferenceChangeListener { preference, newValue ->
                onShareStatsChanged(preference, newValue)
            }
        }

        // Read once here and captured by the help listener, so every help click uses this same
        // value.
        val appVersion = AppVersion.current()
        (preferenceFragment.findPreference("settings_more_help") as? Preference)?.setOnPreferenceClickListener { preference ->
            onMoreHelp(appVersion, preference)
        }

        (preferenceFragment.findPreference("settings_more_apps") as? Preference)?.setOnPreferenceClickListener(this::onMoreApps)

        // On this path the developer section is always removed, whatever the flags above.
        preferenceFragment.preferenceScreen.removePreference(preferenceFragment.findPreference("dev_settings_section"))
    }

    private fun acceptChange(preference: Preference, newValue: Any?): Boolean {
        return true
    }

    private fun onDownloadsQualityChanged(
        downloadsSettings: DownloadPreferences,
        preference: Preference,
        newValue: Any?
    ): Boolean {
        // The checkbox delivers a Boolean, which is stored as the cellular-allowed flag; returning
        // true lets the checkbox take the new state.
        downloadsSettings.setCellularAllowed(newValue as Boolean)
        return true
    }

    private fun onAutoPlayChanged(preference: Preference, newValue: Any?): Boolean {
        val isAutoPlayOn = newValue as Boolean
        val autoPlaySettings = createAutoPlaySettings(activity)

        autoPlaySettings.setAutoPlay(isAutoPlayOn)

        return true
    }


    private fun openTerms(preference: Preference): Boolean {
        // Each link handler reads its URL from a different mediaSelectorConfig field at click time
        // and returns true to mark the click as handled.
        val url = applicationConfig.mediaSelectorConfig.description
        UrlOpener.openUrl(activity, url)
        return true
    }

    private fun openPrivacyNotice(preference: Preference): Boolean {
        val url = applicationConfig.mediaSelectorConfig.type
        UrlOpener.openUrl(activity, url)
        return true
    }

    private fun openPrivacyAndCookies(preference: Preference): Boolean {
        val url = applicationConfig.mediaSelectorConfig.name
        UrlOpener.openUrl(activity, url)
        return true
    }

    private fun onShareStatsChanged(preference: Preference, newValue: Any?): Boolean {
        val isEnabled = newValue as Boolean
        // Writes straight to the settings store; returning true lets the checkbox show the new
        // value.
        statsSettings.setEnabled(isEnabled)
        return true
    }

    private fun onMoreHelp(appVersion: AppVersion, preference: Preference): Boolean {
        val mediaSelectorUrl = applicationConfig.mediaSelectorConfig.id
        // The help URL is built from the config id, the app version, a resource flag checker, and
        // whether the device manufacturer string equals the given value exactly.
        val url =
            UrlBuilder().build(mediaSelectorUrl, appVersion.version,
                ResourceFlagChecker(activity), Build.MANUFACTURER == "Amazon")
        UrlOpener.openUrl(activity, url)
        return true
    }

    private fun onMoreApps(preference: Preference): Boolean {
        val intent = Intent(activity, MoreAppsActivity::class.java)
        // If MoreAppsActivity is already in the task, the activities above it are cleared and the
        // existing instance gets onNewIntent instead of a second copy being made.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        return true
    }
}

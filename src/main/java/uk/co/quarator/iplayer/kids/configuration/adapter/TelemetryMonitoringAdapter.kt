/*
 * Wraps another PlayableItem so that its playable flag passes through a LabelSelector keyed by the
 * telemetry-monitoring string resource, while url is forwarded unchanged.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter

import app.tracking.model.PlayableItem
import app.ui.labels.LabelSelector
import uk.co.quarator.iplayer.kids.R

class TelemetryMonitoringAdapter(
    private val monitoringConfig: PlayableItem,
    private val remoteFeatureFlagOverride: LabelSelector
) : PlayableItem {
    // The remote feature flag may override the configured monitoring setting
    override val isPlayable: Boolean
        get() = remoteFeatureFlagOverride.resolveEnabled(monitoringConfig.isPlayable, R.string.enable_tvr_telemetry_monitoring)

    /**
     * Forwarded without any override, so only the enabled flag is subject to the remote feature
     * flag.
     */
    override val url: String
        get() = monitoringConfig.url
}

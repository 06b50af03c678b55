/*
 * Assembles the kids app's ConfigComponents from one subscribable Configuration source. A
 * ConfigFactory over that source supplies most sections as they are. A few sections are wrapped:
 * the access section gets a MediaSelectorEnvFlag with a LiveEnvironmentReplacer driven by the
 * feature flags, and monitoring, autoplay and region are combined with a LabelSelector. As a side
 * effect, a CastSettingsAdapter backed by a CastReceiverIdRepository is subscribed to the same
 * source, so it receives the configuration that source publishes.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import app.config.ConfigSubscribable
import app.ui.labels.LabelSelector
import app.downloads.events.FeatureFlags
import uk.co.quarator.iplayer.common.config.LiveEnvironmentReplacer
import uk.co.quarator.iplayer.kids.cast.CastReceiverIdRepository
import uk.co.quarator.iplayer.kids.configuration.AutoplayFlag
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.ConfigComponentsImpl
import uk.co.quarator.iplayer.kids.configuration.ConfigFactory
import uk.co.quarator.iplayer.kids.configuration.MediaSelectorEnvFlag
import uk.co.quarator.iplayer.kids.configuration.adapter.CastSettingsAdapter
import uk.co.quarator.iplayer.kids.configuration.adapter.TelemetryMonitoringAdapter
import uk.co.quarator.iplayer.kids.configuration.model.Configuration

fun createConfiguration(
        context: Context,
        observableConfig: ConfigSubscribable<Configuration>,
        featureFlagManager: FeatureFlags
): ConfigComponents {
    val configAdapterFactory = ConfigFactory(observableConfig, context)
    // The label set is read from the context once, and the single LabelSelector built from it is
    // shared by the telemetry adapter, the autoplay flag and the region config below.
    val labelSet = LabelSelector.LabelSet.fromContext(context)
    val labelSelector = LabelSelector(featureFlagManager, labelSet)

    val castSettingsAdapter = CastSettingsAdapter(CastReceiverIdRepository(context))
    // Nothing keeps a handle to this subscription, so the adapter stays attached to the source for
    // as long as the source holds it.
    observableConfig.subscribe(castSettingsAdapter)

    // Arguments are positional, so their order must match ConfigComponentsImpl's constructor.
    // Swapping two sections of the same type would still compile but hand each one the wrong
    // config.
    return ConfigComponentsImpl(
            configAdapterFactory.episodeConfig,
            MediaSelectorEnvFlag(configAdapterFactory.accessConfig, LiveEnvironmentReplacer(featureFlagManager)),
            configAdapterFactory.networkConfig,
            TelemetryMonitoringAdapter(configAdapterFactory.monitoringConfig, labelSelector),
            configAdapterFactory.navigationConfig,
            configAdapterFactory.getAnalyticsConfig(featureFlagManager),
            configAdapterFactory.mediaSelectorConfig,
            configAdapterFactory.audioConfig,
            configAdapterFactory.displayConfig,
            configAdapterFactory.featureConfig,
            AutoplayFlag(configAdapterFactory.autoplayConfig, labelSelector),
            configAdapterFactory.mediaConfig,
            configAdapterFactory.playbackConfig,
            configAdapterFactory.searchConfig,
            configAdapterFactory.imageConfig,
            configAdapterFactory.languageConfig,
            configAdapterFactory.getRegionConfig(labelSelector),
            configAdapterFactory.appFlags
    )
}

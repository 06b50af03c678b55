/*
 * Holds every parsed configuration section in one immutable object, which the adapters receive
 * through setConfig and then read from.
 */
package uk.co.quarator.iplayer.kids.configuration.model

import uk.co.quarator.iplayer.common.model.Sunset

/**
 * A plain class rather than a data class, so equality is by reference; rDot and smp are private
 * and cannot be read by the adapters.
 */
class Configuration(
    val channels: ChannelSelection,
    val downloads: MediaSelectorConfig,
    private val rDot: Credential,
    val monitoring: Monitoring,
    val ibl: IblConfig,
    val policy: KidsConfig2,
    val upgrade: AppStoresConfig,
    val messaging: InAppMessages,
    val mediaSet: TimeRange,
    private val smp: FlagHolder,
    val autoPlay: ConfigFlags,
    val cast: ServiceUrl,
    val billShock: ChannelInfo,
    val branding: ShowIdentifier,
    val externalUrl: ExternalUrlConfig,
    val stats: Stats,
    val newPlayer: NewPlayer,
    val sunset: Sunset,
)

/*
 * Converts an episode from the ibl models into the app's Programme, turning each version through
 * VersionMapper and mapping the top-level type onto TleoType.
 */
package uk.co.quarator.iplayer.kids.player.playerview

import uk.co.quarator.ibl.models.Episode
import uk.co.quarator.ibl.models.IblTleoType
import uk.co.quarator.iplayer.common.ibl.model.IblLabels
import uk.co.quarator.iplayer.common.model.ContentLink
import uk.co.quarator.iplayer.common.model.KeyValue
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.model.TleoType
import uk.co.quarator.iplayer.common.model.TypedId

class PlayableItemMapper(
    private val versionMapper: VersionMapper,
) {

    /**
     * Programme is built from positional arguments, so their order must match its constructor.
     * Missing optional parts give nulls: no master brand gives a null brand, no subtitle a null
     * subtitle, and null labels give IblLabels with all three fields null, while missing synopses
     * become empty strings.
     */
    fun toPlayableItem(input: Episode): Programme {
        val episodes = input.versions.map { version -> versionMapper.toVersion(version) }
        val brand = input.masterBrand?.let { KeyValue(it.id, it.title.text) }
        val tleoType = tleoTypeOf(input)

        return Programme(
            input.id,
            input.title.default,
            input.subtitle?.defaultSubtitle,
            ContentLink(
                input.image.url,
                null,
                input.image.promotionalWithLogoUrl,
            ),
            brand,
            input.synopsis.smallSynopsis.orEmpty(),
            input.synopsis.mediumSynopsis.orEmpty(),
            input.isGuidance,
            IblLabels(
                input.labels?.editorial,
                input.labels?.time,
                input.labels?.category
            ),
            TypedId(
                input.tleo.id,
                tleoType
            ),
            episodes,
            input.isLive,
            input.requiresTvLicence,
            input.hasCredits,
            input.ageBrackets
        )

    }
    /**
     * BRAND and SERIES map to their counterparts; every other value falls back to EPISODE.
     */
    private fun tleoTypeOf(input: Episode): TleoType {
        return when {
            input.tleo.iblTleoType == IblTleoType.BRAND -> TleoType.BRAND
            input.tleo.iblTleoType == IblTleoType.SERIES -> TleoType.SERIES
            else -> TleoType.EPISODE
        }
    }
}

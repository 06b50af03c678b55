/*
 * Builds the ibl Episode model from a gson episode, enforcing required fields and mapping the
 * nested tleo and labels. parseEpisode checks each required property in turn and throws
 * RequiredPropertyMissingException on the first absent one. It then assembles Episode, leaving
 * optional parts null or defaulted.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.Episode
import uk.co.quarator.ibl.models.IblEpisodeImage
import uk.co.quarator.ibl.models.IblEpisodeLabels
import uk.co.quarator.ibl.models.IblEpisodeSubtitle
import uk.co.quarator.ibl.models.IblEpisodeSynopsis
import uk.co.quarator.ibl.models.IblEpisodeTitle
import uk.co.quarator.ibl.models.IblTleoType
import uk.co.quarator.ibl.models.Tleo
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEpisode
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEpisodeLabels
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEpisodeTleo
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

/**
 * Check order decides which property is reported when several are missing: id comes first and
 * hasCredits last.
 */
internal fun IblJsonEpisode.parseEpisode(): Episode {
    if (id == null) {
        throw RequiredPropertyMissingException(this::id)
    }
    if (live == null) {
        throw RequiredPropertyMissingException(this::live)
    }
    if (tleo == null) {
        throw RequiredPropertyMissingException(this::tleo)
    }
    if (guidance == null) {
        throw RequiredPropertyMissingException(this::guidance)
    }
    if (versions == null) {
        throw RequiredPropertyMissingException(this::versions)
    }
    if (image == null) {
        throw RequiredPropertyMissingException(this::image)
    } else {
        // Image and title must also hold a "default" key. This failure is named by the plain
        // string "default" rather than a property reference, so it does not say whether image or
        // title lacked it.
        if (image["default"] == null) {
            throw RequiredPropertyMissingException("default")
        }
    }
    if (title == null) {
        throw RequiredPropertyMissingException(this::title)
    } else {
        if (title["default"] == null) {
            throw RequiredPropertyMissingException("default")
        }
    }
    if (synopsis == null) {
        throw RequiredPropertyMissingException(this::synopsis)
    }
    if (this.requiresTVLicence == null) {
        throw RequiredPropertyMissingException(this::requiresTVLicence)
    }
    if (this.hasCredits == null) {
        throw RequiredPropertyMissingException(this::hasCredits)
    }

    val iblSubtitle = this.subtitle?.let(::IblEpisodeSubtitle)
    // Absent age requirements become an empty list, so ageBrackets is never null.
    val ablRequirements: List<String> = this.requiresAb ?: listOf()

    // The whole image and title values are wrapped, not only the "default" entries checked above;
    // labels, subtitle and masterBrand stay null when absent.
    return Episode(
        id = this.id,
        isLive = this.live,
        tleo = this.tleo.parseTleo(),
        isGuidance = this.guidance,
        versions = this.versions.map { it.toVersion() },
        image = IblEpisodeImage(this.image),
        title = IblEpisodeTitle(this.title),
        synopsis = IblEpisodeSynopsis(this.synopsis),
        labels = this.labels?.parseLabels(),
        subtitle = iblSubtitle,
        requiresTvLicence = this.requiresTVLicence,
        hasCredits = this.hasCredits,
        masterBrand = this.masterBrand?.toMasterBrand(),
        ageBrackets = ablRequirements
    )
}

/**
 * Copies time, editorial and category as they are, with no required-field checks.
 */
private fun IblJsonEpisodeLabels.parseLabels(): IblEpisodeLabels {
    return IblEpisodeLabels(
        this.time,
        this.editorial,
        this.category
    )
}

private fun IblJsonEpisodeTleo.parseTleo(): Tleo {
    if (this.id == null) {
        throw RequiredPropertyMissingException(this::id)
    }
    if (this.type == null) {
        throw RequiredPropertyMissingException(this::type)
    }
    // Both id and type are required, yet any non-null type other than "brand" or "series", such as
    // "episode" or an unknown string, becomes EPISODE.
    return Tleo(
        id = this.id,
        iblTleoType = when (this.type) {
            "brand" -> IblTleoType.BRAND
            "series" -> IblTleoType.SERIES
            else -> IblTleoType.EPISODE
        }
    )
}

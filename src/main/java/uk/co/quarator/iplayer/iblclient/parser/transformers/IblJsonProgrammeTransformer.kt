/*
 * Converts a parsed programme, with its pagination, labels and slices, into the programme model.
 * Required properties are checked first, and the first missing one aborts the conversion,
 * including one missing deep inside a slice or pagination. Optional parts stay null rather than
 * becoming empty values.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.IblProgrammeSynopsis
import uk.co.quarator.ibl.models.Pagination
import uk.co.quarator.ibl.models.Preferences
import uk.co.quarator.ibl.models.Programme
import uk.co.quarator.ibl.models.ProgrammeImage
import uk.co.quarator.ibl.models.ProgrammeLabels
import uk.co.quarator.ibl.models.ProgrammeResults
import uk.co.quarator.ibl.models.ProgrammeSlice
import uk.co.quarator.ibl.models.ProgrammeSliceTitle
import uk.co.quarator.ibl.models.ProgrammeTitle
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgramme
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgrammeEpisodePagination
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgrammeLabels
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgrammeSlice
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

fun IblJsonProgramme.toProgramme(): Programme {
    // Each check throws with a reference to the missing property and lets later lines read that
    // property as non-null. A parent is checked before its child, as title before title.default,
    // because the child can only be read once the parent is known to be present.
    this.id ?: throw RequiredPropertyMissingException(this::id)
    this.title ?: throw RequiredPropertyMissingException(this::title)
    this.title.default ?: throw RequiredPropertyMissingException(this.title::default)
    this.synopsis ?: throw RequiredPropertyMissingException(this::synopsis)
    this.image ?: throw RequiredPropertyMissingException(this::image)
    this.image.default ?: throw RequiredPropertyMissingException(this.image::default)
    this.count ?: throw RequiredPropertyMissingException(this::count)
    this.entities ?: throw RequiredPropertyMissingException(this::entities)
    this.entities.results ?: throw RequiredPropertyMissingException(this.entities::results)

    val pagination = this.entities.pagination?.let { it.toPagination() }
    // Null slice entries are skipped, but a slice that is present and lacks its id or title still
    // throws. With no slices list at all, the result is null rather than empty. For example,
    // [null, slice] gives one slice.
    val slices: List<ProgrammeSlice>? = this.slices?.mapNotNull { it?.toSlice() }
    val preferences: Preferences? = this.entities.preferences?.let { it.toPreferences() }
    // Results are required, yet null entries and null conversions are dropped, so an empty or
    // all-null list gives an empty results list.
    val results = this.entities.results.mapNotNull { it?.parseEntity() }
    // This is null when either current or its result is absent.
    val current = this.current?.result?.parseEntity()


    return Programme(
            id = this.id,
            title = ProgrammeTitle(title = this.title.default),
            synopsis = IblProgrammeSynopsis(small = this.synopsis.small,
                    medium = this.synopsis.medium,
                    large = this.synopsis.large),
            image = ProgrammeImage(default = this.image.default),
            count = this.count,
            labels = this.labels?.toLabels(),
            masterBrand = this.masterBrand?.toMasterBrand(),
            slices = slices,
            entities = ProgrammeResults(results, pagination, preferences),
            current = current)


}

/**
 * count, perPage and page are required; sliceId passes through and may be null.
 */
private fun IblJsonProgrammeEpisodePagination.toPagination(): Pagination {
    this.count ?: throw RequiredPropertyMissingException(this::count)
    this.perPage ?: throw RequiredPropertyMissingException(this::perPage)
    this.page ?: throw RequiredPropertyMissingException(this::page)

    return Pagination(count = this.count, perPage = this.perPage, page = this.page, sliceId = this.sliceId)
}

private fun IblJsonProgrammeLabels.toLabels(): ProgrammeLabels {
    return ProgrammeLabels(this.category)
}

private fun IblJsonProgrammeSlice.toSlice(): ProgrammeSlice {
    this.id ?: throw RequiredPropertyMissingException(this::id)
    this.title ?: throw RequiredPropertyMissingException(this::title)
    this.title.default ?: throw RequiredPropertyMissingException(this.title::default)


    return ProgrammeSlice(id = this.id, title = ProgrammeSliceTitle(title = this.title.default))
}

package uk.co.quarator.ibl.models.episode

/**
 * titles is the small title.
 */
data class MasterBrand(
    val id: String,
    val titles: String?
)

package uk.co.quarator.ibl.models.episode

/**
 * One episode of the REST episode response; names follow the JSON keys.
 */
data class Episode(
    val id: String,
    val live: Boolean,
    val guidance: Boolean,
    val versions: List<Version>,
    val images: Images,
    val title: String,
    val synopses: String?,
    val labels: Labels,
    val subtitle: String?,
    val requires_tv_licence: Boolean,
    val has_credits: Boolean,
    val master_brand: MasterBrand?
)

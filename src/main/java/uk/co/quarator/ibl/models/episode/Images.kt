package uk.co.quarator.ibl.models.episode

/**
 * Image URL templates, each with a {recipe} placeholder; any of them may be absent.
 */
data class Images(
    val portrait_144x192: String?,
    val standard_976x549: String?,
    val promotional_1920x1080: String?,
    val promotional_with_logo_1920x1080: String?
)

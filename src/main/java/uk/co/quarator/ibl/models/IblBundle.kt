/*
 * Describes one bundle: its entities in order, a title and type, and an optional journey, image,
 * message and preferences.
 */
package uk.co.quarator.ibl.models

data class Bundle(
    val id: String,
    val title: BundleTitle,
    val entities: List<Entity>,
    val journey: BundleJourney?,
    val type: IblBundleType,
    val image: BundleImage?,
    val message: BundleMessage?,
    val preferences: Preferences?
)

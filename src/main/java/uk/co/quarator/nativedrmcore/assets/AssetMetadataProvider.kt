package uk.co.quarator.nativedrmcore.assets

/**
 * The download state and byte counts of a vpid's DASH asset; null when nothing is known of it.
 */
interface AssetMetadataProvider {
    fun getAssetStatus(vpid: String): DashAssetMetadata?
}

package uk.co.quarator.nativedrmcore.assets

/**
 * Gives the byte counts and state of a vpid's DASH asset, or null when there is none.
 */
interface AssetMetadataProvider {
    fun getAssetStatus(vpid: String): DashAssetMetadata?
}

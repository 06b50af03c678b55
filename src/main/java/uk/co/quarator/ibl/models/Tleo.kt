package uk.co.quarator.ibl.models

/**
 * The top-level editorial object (brand, series or the episode itself) an episode belongs to.
 */
data class Tleo(val id: String, val iblTleoType: IblTleoType)

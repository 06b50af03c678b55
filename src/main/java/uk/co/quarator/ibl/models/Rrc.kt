package uk.co.quarator.ibl.models

/**
 * Rating and regulatory text shown for a version.
 */
data class Rrc(val description: RrcDescription)

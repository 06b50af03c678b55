/*
 * A bundle's journey: an id plus one IblBundleJourneyType kind.
 */
package uk.co.quarator.ibl.models

data class BundleJourney(val id: String, val type: IblBundleJourneyType)

/*
 * The kind of an ObitMessageJourney; LIVE is the only specific one.
 */
package uk.co.quarator.ibl.models

enum class IblObitMessageJourneyType {
    LIVE, UNKNOWN
}

/*
 * The kinds of target a BundleJourney can name, UNKNOWN among them.
 */
package uk.co.quarator.ibl.models

enum class IblBundleJourneyType {
    USER, CATEGORY, GROUP, BUNDLE, PROGRAMME, UNKNOWN
}

package uk.co.quarator.ibl.models

/**
 * The bundles of a view, in the order the response gives them.
 */
data class Bundles(val items: List<Bundle>)

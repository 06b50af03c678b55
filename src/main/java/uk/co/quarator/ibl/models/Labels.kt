/*
 * Same single field as IblJsonLinkLabels, but non-null here.
 */
package uk.co.quarator.ibl.models

data class Labels(val promotion: String)

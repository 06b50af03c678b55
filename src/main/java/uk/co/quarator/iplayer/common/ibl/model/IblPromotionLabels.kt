/*
 * Holds a single promotion label, which may be null when absent.
 */
package uk.co.quarator.iplayer.common.ibl.model

data class IblPromotionLabels(val promotion: String?)

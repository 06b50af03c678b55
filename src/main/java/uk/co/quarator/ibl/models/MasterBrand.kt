/*
 * A master brand's id, with its title held in MasterBrandTitle.
 */
package uk.co.quarator.ibl.models

data class MasterBrand(val id: String, val title: MasterBrandTitle)

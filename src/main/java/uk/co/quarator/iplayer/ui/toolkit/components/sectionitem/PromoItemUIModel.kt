/*
 * A mutable model for a promo row, which the promo view reads when it binds; every constructor
 * property has a default.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

data class PromoItemUIModel protected constructor(
        override var id: Long = 0,
        var title: String? = null,
        var subtitle: String? = null,
        var imageUrl: String? = null,
        var externalLink: Boolean = false,
        var label: SectionLabel? = null) : SectionListItem() {

    // Not part of equals, hashCode or toString
    var linkUrl: String? = null
}

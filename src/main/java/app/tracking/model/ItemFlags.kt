/*
 * Declares read-only flags and a badge string that an implementing item supplies.
 */
package app.tracking.model

interface ItemFlags {
    val isFeatured: Boolean
    val isNew: Boolean
    val isPremium: Boolean
    val isHidden: Boolean
    val badge: String
    val isDownloadable: Boolean
}

/*
 * Wraps a Collection and delegates every member to it except getCollectionElements. That method
 * returns updatedFeedElements when the list is non-null and the wrapped elements otherwise.
 */
package uk.co.quarator.iplayer.common.collections.configurable

import uk.co.quarator.iplayer.common.model.Collection
import uk.co.quarator.iplayer.common.model.Identifiable

class ConfigurableCollection(private val collection: Collection,
                             private val updatedFeedElements: List<Identifiable>?) : Collection by collection {

    override fun getCollectionElements(): List<Identifiable> =
        updatedFeedElements ?: collection.collectionElements

    /**
     * Two wrappers are equal only if both the wrapped collection and the replacement list match,
     * so a null list differs from an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigurableCollection) return false

        if (collection != other.collection) return false
        if (updatedFeedElements != other.updatedFeedElements) return false

        return true
    }

    override fun hashCode(): Int {
        var result = collection.hashCode()
        result = 31 * result + (updatedFeedElements?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConfigurableCollection(collection=$collection, updatedFeedElement=$updatedFeedElements)"
    }


}

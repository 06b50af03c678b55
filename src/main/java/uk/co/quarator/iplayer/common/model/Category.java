/*
 * A content group with no extra members; FeedContext maps it to CATEGORIES.
 */
package uk.co.quarator.iplayer.common.model;

public interface Category extends ContentGroup {

}

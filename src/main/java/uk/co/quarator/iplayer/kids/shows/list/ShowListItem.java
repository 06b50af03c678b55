/*
 * Marker type shared by header and programme entries, so both can sit in one ordered list.
 */
package uk.co.quarator.iplayer.kids.shows.list;

public interface ShowListItem {
}

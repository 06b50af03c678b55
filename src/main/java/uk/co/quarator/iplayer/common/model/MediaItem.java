/*
 * Read-only contract for a displayable media entry: title, synopsis, image, id, URL and tags.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.List;

public interface MediaItem {
    List<String> getTags();

    String getSynopsis();

    String getTitle();

    String getImageUrl();

    String getId();

    String getUrl();

}

/*
 * A parcelable grouping of content, identified by an id and carrying a title.
 */
package uk.co.quarator.iplayer.common.model;

import android.os.Parcelable;

public interface ContentGroup extends Parcelable {

    String getId();

    String getTitle();

}

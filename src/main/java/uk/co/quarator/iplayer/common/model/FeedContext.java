/*
 * Identifies a feed by its type, name and stream count, and is parcelable. It is built either from
 * explicit values or from a ContentGroup, whose concrete interface picks the feed type and whose
 * id becomes the name. The parcel layout is the type's enum name, then the name, then the count,
 * and it is read back in that order.
 */
package uk.co.quarator.iplayer.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedContext implements Parcelable {

    public static final String EXTRA_FEED_CONTEXT = "feed_context";
    private FeedType mFeedType;
    private int mStreamCount;
    private String mFeedName;

    public FeedContext(FeedType feedType, String feedId, int streamCount) {
        mFeedType = feedType;
        mFeedName = feedId;
        mStreamCount = streamCount;
    }

    /**
     * Compares name, type and count; the name check calls getFeedName() on the argument first, so
     * that argument must have a non-null name.
     */
    @Override
    public boolean equals(Object feedContext) {
        boolean isEqual = false;

        if (feedContext instanceof FeedContext) {
            isEqual = ((FeedContext)feedContext).getFeedName().equals(this.getFeedName()) &&
                    ((FeedContext)feedContext).getFeedType().equals(this.getFeedType()) &&
                    ((FeedContext)feedContext).getStreamCount() == this.getStreamCount();
        }

        return isEqual;
    }

    /**
     * A Category gives CATEGORIES, a Channel gives CHANNELS, and anything else, including null
     * since instanceof is false for null, gives HOME.
     */
    private FeedType getFeedTypeFromContentGroup(ContentGroup contentGroup){

        FeedType feedType = FeedType.HOME;

        if(contentGroup instanceof Category){
            feedType = FeedType.CATEGORIES;
        } else if(contentGroup instanceof Channel){
            feedType = FeedType.CHANNELS;
        }

        return feedType;
    }

    public String getFeedName() {
        return mFeedName;
    }

    public FeedType getFeedType() {
        return mFeedType;
    }

    public int getStreamCount() {
        return mStreamCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the enum by name lets valueOf restore it; mFeedType must be non-null here.
        dest.writeString(mFeedType.name());
        dest.writeString(mFeedName);
        dest.writeInt(mStreamCount);
    }

    public FeedContext(Parcel in) {
        // Reads in write order; valueOf throws IllegalArgumentException if the string is not a
        // FeedType name.
        mFeedType = FeedType.valueOf(in.readString());
        mFeedName = in.readString();
        mStreamCount = in.readInt();
    }

    public static final Parcelable.Creator<FeedContext> CREATOR = new Parcelable.Creator<FeedContext>() {
                public FeedContext createFromParcel(Parcel in) {
                    return new FeedContext(in);
                }

                public FeedContext[] newArray(int size) {
                    return new FeedContext[size];
                }
    };

    public enum FeedType {
        HOME,
        CATEGORIES,
        CHANNELS,
        WATCHING,
        FAVOURITES
    }

    public FeedContext(ContentGroup contentGroup, int streamCount) {
        mFeedType = getFeedTypeFromContentGroup(contentGroup);
        // Dereferences contentGroup, so a null group throws here even though the type lookup
        // accepts null.
        mFeedName = contentGroup.getId();
        mStreamCount = streamCount;
    }
}

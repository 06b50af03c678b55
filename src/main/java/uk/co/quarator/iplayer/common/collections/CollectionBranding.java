/*
 * Carries a collection's channel id and seven packed colour ints so they can travel between
 * Android components inside a Parcel. Values are fixed at construction, either from the public
 * constructor or by reading a Parcel through CREATOR, and are exposed through getters.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: the string
 * first, then colour, text, toolbar, title, subtitle, editorial text and editorial background.
 */
package uk.co.quarator.iplayer.common.collections;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionBranding implements Parcelable {
    private final String mBrandingChannelId;
    private final int mBrandingColor;
    private final int mBrandingTextColor;
    private final int mBrandingToolbarColor;
    private final int mBrandingTextTitleColor;
    private final int mBrandingTextSubtitleColor;
    private final int mBrandingEditorialTextColor;
    private final int mBrandingEditorialBackgroundColor;

    /**
     * The argument order differs from the parcel order: toolbarColour is the sixth argument here
     * but the fourth value in the parcel, so callers must match arguments by position and not by
     * the parcel layout.
     */
    public CollectionBranding(String channelId,
                              int color,
                              int textColor,
                              int textTitleColor,
                              int textSubtitleColor,
                              int toolbarColour,
                              int labelTextColour,
                              int labelBackgroundColour) {
        mBrandingChannelId = channelId;
        mBrandingColor = color;
        mBrandingTextColor = textColor;
        mBrandingTextTitleColor = textTitleColor;
        mBrandingTextSubtitleColor = textSubtitleColor;
        mBrandingToolbarColor = toolbarColour;
        mBrandingEditorialTextColor = labelTextColour;
        mBrandingEditorialBackgroundColor = labelBackgroundColour;
    }

    /**
     * Reads values by position, so any field added, removed or reordered here must change the same
     * way in writeToParcel; otherwise later colours shift into the wrong fields.
     */
    protected CollectionBranding(Parcel in) {
        this.mBrandingChannelId = in.readString();
        this.mBrandingColor = in.readInt();
        this.mBrandingTextColor = in.readInt();
        this.mBrandingToolbarColor = in.readInt();
        this.mBrandingTextTitleColor = in.readInt();
        this.mBrandingTextSubtitleColor = in.readInt();
        this.mBrandingEditorialTextColor = in.readInt();
        this.mBrandingEditorialBackgroundColor = in.readInt();
    }

    public String getBrandingChannelId() {
        return mBrandingChannelId;
    }

    public int getBrandingColor() {
        return mBrandingColor;
    }

    public int getBrandingEditorialBackgroundColor() {
        return mBrandingEditorialBackgroundColor;
    }

    public int getBrandingEditorialTextColor() {
        return mBrandingEditorialTextColor;
    }

    public int getBrandingTextColor() {
        return mBrandingTextColor;
    }

    public int getBrandingTextSubtitleColor() {
        return mBrandingTextSubtitleColor;
    }

    public int getBrandingTextTitleColor() {
        return mBrandingTextTitleColor;
    }

    public int getBrandingToolbarColor() { return mBrandingToolbarColor; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBrandingChannelId);
        dest.writeInt(this.mBrandingColor);
        dest.writeInt(this.mBrandingTextColor);
        dest.writeInt(this.mBrandingToolbarColor);
        dest.writeInt(this.mBrandingTextTitleColor);
        dest.writeInt(this.mBrandingTextSubtitleColor);
        dest.writeInt(this.mBrandingEditorialTextColor);
        dest.writeInt(this.mBrandingEditorialBackgroundColor);
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<CollectionBranding> CREATOR = new Parcelable.Creator<CollectionBranding>() {
        @Override
        public CollectionBranding createFromParcel(Parcel source) {
            return new CollectionBranding(source);
        }

        @Override
        public CollectionBranding[] newArray(int size) {
            return new CollectionBranding[size];
        }
    };
}

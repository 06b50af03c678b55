/*
 * Holds the display fields of a Collection in Parcelable form so they can be passed between
 * Android components. buildFrom is the only public way in: it copies the fields from a Collection,
 * caps the count for popular collections and always sets the group index flag to false.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must handle the fields in
 * exactly the same order, with the enum written as its ordinal and the booleans as 1 or 0.
 */
package uk.co.quarator.iplayer.common.collections.view;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.quarator.iplayer.common.collections.CollectionBranding;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Collection.CollectionType;

/*
    Parcelable copy of the Collection properties needed to display it.
     */
@SuppressWarnings({"WeakerAccess", "CanBeFinal"})
public class CollectionParcelableViewModel implements Parcelable {

    // Upper bound on the count shown for POPULAR collections.
    public static final int MAX_MOST_POPULAR_EPISODE_COUNT = 40;
    private String mCollectionTitle;
    private int mCollectionCount;
    private String mCollectionID;
    private CollectionType mCollectionType;
    private String mCollectionMasterbrand;
    private CollectionBranding mCollectionBranding;
    private boolean mGroupShowIndex;
    private boolean mShowMasterbrand;

    public static CollectionParcelableViewModel buildFrom(CollectionBranding collectionBranding, Collection collection, boolean showMasterBrand) {
        // Example: a POPULAR collection with count 120 is stored as 40, while other types keep
        // their count as is.
        int collectionCount = collection.getCollectionType() == CollectionType.POPULAR ?
                Math.min(MAX_MOST_POPULAR_EPISODE_COUNT, collection.getCount()) :
                collection.getCount();

        return new CollectionParcelableViewModel(
                collection.getTitle(),
                collectionCount,
                collection.getId(),
                collection.getCollectionType(),
                collection.getMasterBrandTitle(),
                collectionBranding,
                false,
                showMasterBrand
        );
    }

    private CollectionParcelableViewModel(String title, int count, String id,
                                          CollectionType type,
                                          String master, CollectionBranding branding,
                                          boolean indexSort, boolean showMasterbrand) {
        this.mCollectionTitle = title;
        this.mCollectionCount = count;
        this.mCollectionID = id;
        this.mCollectionType = type;
        this.mCollectionMasterbrand = master;
        this.mCollectionBranding = branding;
        this.mGroupShowIndex = indexSort;
        this.mShowMasterbrand = showMasterbrand;
    }

    // Reads fields in the order writeToParcel writes them; any change to one must be mirrored in
    // the other, or the fields will be misread.
    private CollectionParcelableViewModel(Parcel in) {
        mCollectionTitle = in.readString();
        mCollectionCount = in.readInt();
        mCollectionID = in.readString();
        // The ordinal is mapped back through values(), so writer and reader must share the same
        // CollectionType constant order.
        mCollectionType = CollectionType.values()[in.readInt()];
        mCollectionMasterbrand = in.readString();
        // Branding is a nested Parcelable, loaded with this class's class loader.
        mCollectionBranding = in.readParcelable(getClass().getClassLoader());
        mGroupShowIndex = (in.readInt() == 1);
        mShowMasterbrand = (in.readInt() == 1);
    }

    public CollectionBranding getCollectionBranding() {
        return mCollectionBranding;
    }

    public int getCollectionCount() {
        return mCollectionCount;
    }

    public String getCollectionID() {
        return mCollectionID;
    }

    public String getCollectionMasterbrand() {
        return mCollectionMasterbrand;
    }

    public String getCollectionTitle() {
        return mCollectionTitle;
    }

    public CollectionType getCollectionType() {
        return mCollectionType;
    }

    public boolean isGroupShowIndex() {
        return mGroupShowIndex;
    }

    public boolean isShowMasterbrand() {
        return mShowMasterbrand;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCollectionTitle);
        out.writeInt(mCollectionCount);
        out.writeString(mCollectionID);
        // Stored as its ordinal rather than by name.
        out.writeInt(mCollectionType.ordinal());
        out.writeString(mCollectionMasterbrand);
        out.writeParcelable(mCollectionBranding, 0);
        out.writeInt((mGroupShowIndex ? 1 : 0));
        out.writeInt((mShowMasterbrand ? 1 : 0));
    }

    // Android looks up this static CREATOR field to rebuild instances from a Parcel.
    @SuppressWarnings("ClassCanBeStatic")
    public static final Parcelable.Creator<CollectionParcelableViewModel> CREATOR
            = new Parcelable.Creator<CollectionParcelableViewModel>() {
        @Override
        public CollectionParcelableViewModel createFromParcel(Parcel in) {
            return new CollectionParcelableViewModel(in);
        }

        @Override
        public CollectionParcelableViewModel[] newArray(int size) {
            return new CollectionParcelableViewModel[size];
        }
    };
}

/*
 * Category with an id, a title and a kind. Equality compares title and id only, so kind is
 * ignored. The Parcelable form writes id, title and kind, and the private parcel constructor reads
 * them back in that same order.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.quarator.iplayer.common.model.Category;
import uk.co.quarator.iplayer.common.model.ContentGroup;

public class IblCategory implements Category {


    private String id;
    private String title;
    private String kind;

    public IblCategory(String id, String title, String kind) {
        this.id = id;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof makes equals(null) false. The other object's title and id are dereferenced,
        // so they need to be non-null here. Two categories differing only in kind compare equal.
        if (object instanceof IblCategory) {
            ContentGroup category = (Category) object;
            return category.getTitle().equals(this.title) && category.getId().equals(this.id);
        }
        return false;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, kind must match the reads in the parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.kind);
    }

    public static final Parcelable.Creator<IblCategory> CREATOR
            = new Parcelable.Creator<IblCategory>() {
        public IblCategory createFromParcel(Parcel in) {
            return new IblCategory(in);
        }

        public IblCategory[] newArray(int size) {
            return new IblCategory[size];
        }
    };

    private IblCategory(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.kind = in.readString();
    }
}

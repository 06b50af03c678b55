/*
 * Parcelable holder for a list of integers. getParts returns the live list, so callers fill it in
 * place. The parcel constructor reads the list back in the order writeToParcel wrote it.
 */
package uk.co.quarator.iplayer.common.grid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GridSegment implements Parcelable {

    private final List<Integer> mParts = new ArrayList<Integer>();

    public GridSegment() {
    }

    public List<Integer> getParts() {
        return mParts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mParts);
    }

    public static final Parcelable.Creator<GridSegment> CREATOR = new Parcelable.Creator<GridSegment>() {
        public GridSegment createFromParcel(Parcel in) {
            return new GridSegment(in);
        }

        public GridSegment[] newArray(int size) {
            return new GridSegment[size];
        }
    };

    public GridSegment(Parcel in) {
        // Integer's class loader is passed so readList can rebuild the boxed values into the
        // already-created list.
        in.readList(mParts, Integer.class.getClassLoader());
    }
}

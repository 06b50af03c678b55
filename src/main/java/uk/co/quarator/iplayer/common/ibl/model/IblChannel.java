/*
 * Channel model whose master brand fields and schedule flag are mapped to JSON names with Gson
 * SerializedName. It is Parcelable, writing id, title, the schedule flag, masterBrandId and
 * masterBrandTitle in that order. The private parcel constructor reads them back in the same
 * order.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import uk.co.quarator.iplayer.common.model.Channel;

public class IblChannel implements Channel, Parcelable {


    private String id;
    private String title;
    @SerializedName("master_brand_id") private String masterBrandId;
    @SerializedName("master_brand_title") private String masterBrandTitle;
    /**
     * Initialised to true, so a channel counts as having a schedule unless the value is set
     * otherwise.
     */
    @SerializedName("has_schedule") private boolean scheduled = true;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMasterBrandId() {
        return masterBrandId;
    }

    @Override
    public String getMasterBrandTitle() {
        return masterBrandTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean hasSchedule() {
        return scheduled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from field declaration order; the parcel constructor must read in
        // exactly this sequence or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.scheduled ? 1 : 0));
        dest.writeString(this.masterBrandId);
        dest.writeString(this.masterBrandTitle);
    }

    public static final Parcelable.Creator<IblChannel> CREATOR = new Parcelable
            .Creator<IblChannel>() {
        @Override
        public IblChannel createFromParcel(Parcel source) {
            return new IblChannel(source);
        }

        @Override
        public IblChannel[] newArray(int size) {
            return new IblChannel[size];
        }
    };

    private IblChannel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.scheduled = in.readByte() != 0;
        this.masterBrandId = in.readString();
        this.masterBrandTitle = in.readString();
    }
}

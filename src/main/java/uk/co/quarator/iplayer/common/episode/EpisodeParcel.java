/*
 * Lets a Programme pass through an Android Parcel. writeToParcel flattens the programme's fields
 * in a fixed order, handing the versions to EpisodeVersionParcel. The Parcel constructor reads the
 * values back in the same order and builds a new Programme from them. The two methods must change
 * together: any field added, removed or moved on one side shifts every later read. Booleans travel
 * as single bytes and TleoType travels as its ordinal.
 */
package uk.co.quarator.iplayer.common.episode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.ibl.model.IblLabels;
import uk.co.quarator.iplayer.common.model.ContentLink;
import uk.co.quarator.iplayer.common.model.Episode;
import uk.co.quarator.iplayer.common.model.KeyValue;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.TleoType;
import uk.co.quarator.iplayer.common.model.TypedId;

public class EpisodeParcel implements Parcelable {

    private final Programme mEpisode;

    public Programme getEpisode() {
        return mEpisode;
    }

    public EpisodeParcel(Programme episode) {
        mEpisode = episode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps each version in an EpisodeVersionParcel so that writeTypedList can write them; the
     * list is presized to the version count.
     */
    private List<EpisodeVersionParcel> parcelVersions(){
        List<EpisodeVersionParcel> episodes = new ArrayList<>(mEpisode.getVersions().size());
        for (final Episode episodeVersion : mEpisode.getVersions()) {
            episodes.add(new EpisodeVersionParcel(episodeVersion));
        }
        return episodes;
    }

    /**
     * Only a byte equal to 1 reads as true; writeBool writes only 0 or 1.
     */
    private  boolean readBool(Parcel in){
        return in.readByte() == 1;
    }

    private List<Episode> readVersions(Parcel in){
        List<EpisodeVersionParcel> parcelList = new ArrayList<>();
        // readTypedList fills the list through the version creator; the wrappers are then
        // unwrapped into plain Episode objects.
        in.readTypedList(parcelList, EpisodeVersionParcel.CREATOR);

        List<Episode> versions = new ArrayList<Episode>(parcelList.size());
        for (final EpisodeVersionParcel version : parcelList) {
            versions.add(version.getEpisodeVersion());
        }
        return versions;
    }

    private void writeBool(Parcel out, boolean bool){
        out.writeByte(bool ? (byte) 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, title, subtitle, the three image urls, brand id and master brand title,
        // description, category, availability, the label strings, tleo id and type, versions,
        // preferred version title, then the remaining flags and features.
        dest.writeString(mEpisode.getId());
        dest.writeString(mEpisode.getTitle());
        dest.writeString(mEpisode.getSubtitle());

        dest.writeString(mEpisode.getImageUrl());
        dest.writeString(mEpisode.getVerticalImageUrl());
        dest.writeString(mEpisode.getBannerImageUrl());

        dest.writeString(mEpisode.getBrandId());
        dest.writeString(mEpisode.getMasterBrandTitle());

        dest.writeString(mEpisode.getDescription());
        dest.writeString(mEpisode.getCategory());
        writeBool(dest, mEpisode.isAvailable());

        dest.writeString(mEpisode.getLabels().getEditorial());
        dest.writeString(mEpisode.getLabels().getTime());

        dest.writeString(mEpisode.getTleoId());
        // Stores the enum's position, which ties the parcel to TleoType's declaration order;
        // reading indexes values() with it.
        dest.writeInt(mEpisode.getTleoType().ordinal());
        dest.writeTypedList(parcelVersions());
        // Only the preferred version's title is kept, and the constructor passes it back in
        // through setPreferredKey.
        dest.writeString(mEpisode.getPreferredVersion().getTitle());

        writeBool(dest, mEpisode.isSubtitled());
        writeBool(dest,mEpisode.isDownloadable());
        // The category label is written here, separately from the editorial and time labels, and
        // is rejoined with them when the parcel is read.
        dest.writeString(mEpisode.getLabels().getCategory());
        writeBool(dest, mEpisode.isExclusive());
        dest.writeStringList(mEpisode.getFeatures());
    }

    public static final Creator<EpisodeParcel> CREATOR = new Creator<EpisodeParcel>() {
        @Override
        public EpisodeParcel createFromParcel(Parcel source) {
            return new EpisodeParcel(source);
        }

        @Override
        public EpisodeParcel[] newArray(int size) {
            return new EpisodeParcel[size];
        }
    };

    /**
     * Each read must match the write at the same position. For example, the fourth string read is
     * the value written from getImageUrl.
     */
    public EpisodeParcel(Parcel in) {
        String id = in.readString();
        String title = in.readString();
        String subtitle = in.readString();

        String image = in.readString();
        String imageVertical = in.readString();
        String imageBanner = in.readString();

        // These receive the values written from getBrandId and getMasterBrandTitle and are
        // combined into a KeyValue.
        String programmeId = in.readString();
        String brand = in.readString();

        String description = in.readString();
        String category = in.readString();
        boolean available = readBool(in);

        String editorialLabel = in.readString();
        String timeLabel = in.readString();

        // Holds the value written from getTleoId; it is paired with the type in a TypedId.
        String seriesId = in.readString();
        final TleoType type = TleoType.values()[in.readInt()];
        List<Episode> versions = readVersions(in);
        String preferredKey = in.readString();

        boolean subtitled = readBool(in);
        boolean downloadable = readBool(in);
        String categoryLabel = in.readString();
        boolean exclusive = readBool(in);

        ArrayList<String> features = new ArrayList<>();
        in.readStringList(features);


        // IblLabels is assembled from values read at three separate positions: editorial, time and
        // the later category label.
        mEpisode = new Programme(id,
                title,
                subtitle,
                new ContentLink(image, imageVertical, imageBanner),
                new KeyValue(programmeId, brand),
                description,
                category,
                available,
                new IblLabels(editorialLabel, timeLabel, categoryLabel),
                new TypedId(seriesId, type),
                versions, subtitled,
                downloadable,
                exclusive,
                features);
        // Applied after construction, because the constructor takes no preferred key.
        mEpisode.setPreferredKey(preferredKey);

    }
}

/*
 * Carries a PlaybackItem across Android parcel boundaries. writeToParcel writes the episode id,
 * then the referrer as a Serializable, then three flags as ints. The Parcel constructor reads them
 * back in that same order, so both sides must change together whenever a field is added, removed
 * or moved.
 */
package uk.co.quarator.iplayer.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.quarator.iplayer.common.episode.Referrer;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackItem;

public class PlayRequestParcel implements Parcelable {

    /**
     * Android looks up this factory by name when unmarshalling, and it delegates to the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PlayRequestParcel> CREATOR = new Parcelable.Creator<PlayRequestParcel>() {
        @Override
        public PlayRequestParcel createFromParcel(Parcel p) {
            return new PlayRequestParcel(p);
        }

        @Override
        public PlayRequestParcel[] newArray(int size) {
            return new PlayRequestParcel[size];
        }
    };

    private final PlaybackItem pathToPlaybackRequest;

    public static Parcelable of(PlaybackItem pathToPlaybackRequest) {
        return new PlayRequestParcel(pathToPlaybackRequest);
    }

    private PlayRequestParcel(PlaybackItem pathToPlaybackRequest) {
        this.pathToPlaybackRequest = pathToPlaybackRequest;
    }

    private PlayRequestParcel(Parcel p) {
        // Java evaluates arguments left to right, so these reads follow the write order: the
        // episode id, the referrer, and then the accepted-rrc, PG-permission and entered-PIN
        // flags.
        pathToPlaybackRequest = new PlaybackItem(
                p.readString(),
                (Referrer) p.readSerializable(),
                readBool(p),
                readBool(p),
                readBool(p));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Booleans are stored as ints: 1 for true, 0 for false.
    private boolean readBool(Parcel p) {
        return p.readInt() == 1;
    }

    public PlaybackItem getPathToPlaybackRequest() {
        return pathToPlaybackRequest;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(pathToPlaybackRequest.getEpisodeId());
        p.writeSerializable(pathToPlaybackRequest.getReferrer());
        writeBool(p, pathToPlaybackRequest.getHasAcceptedRrc());
        writeBool(p, pathToPlaybackRequest.getHasPgPermission());
        writeBool(p, pathToPlaybackRequest.getHasEnteredPin());
    }

    private void writeBool(Parcel p, boolean b) {
        p.writeInt(b ? 1 : 0);
    }
}

/*
 * Writes and reads one Episode version field by field, for use inside EpisodeParcel's typed list.
 * The write and read orders must match exactly. The calendars go through Java serialization, and
 * the availability flag goes as a byte. The optional media interval goes as an int count of
 * seconds, with -1 meaning absent. The service value goes as Gson JSON and is read back as
 * PlaybackThresholds.
 */
package uk.co.quarator.iplayer.common.episode;

import android.os.Parcel;
import android.os.Parcelable;

import app.stats.time.TimeInterval;

import com.google.gson.Gson;

import java.util.Calendar;

import uk.co.quarator.iplayer.common.model.DateLabel;
import uk.co.quarator.iplayer.common.model.Episode;
import uk.co.quarator.iplayer.common.model.PlaybackThresholds;
import uk.co.quarator.iplayer.common.model.PositionLabel;

class EpisodeVersionParcel implements Parcelable {
    private Episode mEpisodeVersion;

    public EpisodeVersionParcel(Episode episodeVersion) {
        mEpisodeVersion = episodeVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEpisodeVersion.getVersionId());
        dest.writeString(mEpisodeVersion.getTitle());
        // Written with Java serialization, so the matching read returns a Serializable that is
        // cast back to Calendar.
        dest.writeSerializable(mEpisodeVersion.getPublishedDate());
        dest.writeString(mEpisodeVersion.getSummary());
        dest.writeString(mEpisodeVersion.getSubtitle());
        dest.writeString(mEpisodeVersion.getSignedUrl());
        dest.writeByte(mEpisodeVersion.isAvailable() ? (byte) 1 : 0);
        dest.writeInt(mEpisodeVersion.getDuration());
        dest.writeString(mEpisodeVersion.getDurationLabel());
        dest.writeSerializable(mEpisodeVersion.getAvailabilityDate());
        dest.writeString(mEpisodeVersion.getLabel());
        dest.writeString(mEpisodeVersion.getThumbnail());
        // A null media info becomes -1. On read, -1 becomes null and any other value, for example
        // 90, becomes a 90-second TimeInterval.
        dest.writeInt(mEpisodeVersion.getMediaInfo() == null ? -1 : mEpisodeVersion.getMediaInfo().getSeconds());
        // The JSON must match the shape of PlaybackThresholds, because that is the type used to
        // read it back. A null value is written as the JSON text null and reads back as null.
        dest.writeString(new Gson().toJson(mEpisodeVersion.getService()));
    }

    public static final Creator<EpisodeVersionParcel> CREATOR = new Creator<EpisodeVersionParcel>() {
        @Override
        public EpisodeVersionParcel createFromParcel(Parcel source) {
            return new EpisodeVersionParcel(source);
        }

        @Override
        public EpisodeVersionParcel[] newArray(int size) {
            return new EpisodeVersionParcel[size];
        }
    };

    /**
     * Reads in write order. Duration and duration label are rebuilt into a PositionLabel, and
     * availability date and label into a DateLabel.
     */
    public EpisodeVersionParcel(Parcel in) {
        String versionId = in.readString();
        String title = in.readString();
        Calendar published = (Calendar) in.readSerializable();
        String summary = in.readString();
        String subtitle = in.readString();
        String signedUrl = in.readString();
        boolean available = in.readByte() == 1;
        int duration = in.readInt();
        String durationLabel = in.readString();
        Calendar availabilityDate = (Calendar) in.readSerializable();
        String label = in.readString();
        String thumbnail = in.readString();
        // Holds either the interval in seconds or the -1 marker for no media info.
        int timeIntervalSeconds = in.readInt();
        String playbackThresholdsAsJson = in.readString();

        // Recreate episode.
        mEpisodeVersion = new Episode(
                versionId,
                title,
                published,
                summary,
                subtitle,
                signedUrl,
                available,
                new PositionLabel(duration, durationLabel),
                new DateLabel(availabilityDate, label),
                thumbnail,
                timeIntervalSeconds == -1 ? null : TimeInterval.FACTORY.ofSeconds(timeIntervalSeconds),
                new Gson().fromJson(playbackThresholdsAsJson, PlaybackThresholds.class));

    }

    public Episode getEpisodeVersion() {
        return mEpisodeVersion;
    }
}

/*
 * Holds the byte counts and transfer rate for one download and carries them between Android
 * components as a Parcelable. writeToParcel and CREATOR must use the same field order: total,
 * current, then rate.
 */
package uk.co.quarator.iplayer.downloads;

import android.os.Parcel;
import android.os.Parcelable;

public class BBCDownloadProgressInfo implements Parcelable {

	private long totalBytes;
	private long currentBytes;
	private long bytesPerSecond;

	/**
	 * Takes current before total, unlike the field order and the parcel order.
	 */
	public BBCDownloadProgressInfo(final long currentBytesArg, final long totalBytesArg, final long bytesPerSecondArg) {
		this.totalBytes = totalBytesArg;
		this.currentBytes = currentBytesArg;
		this.bytesPerSecond = bytesPerSecondArg;
	}

	public static int asPercentage(final BBCDownloadProgressInfo progressInfoArg) {
		// Both counts are cast to double before dividing, so 750 of 1000 gives 75 rather than 0.
		// The result is truncated, so 999 of 1000 gives 99. With a total of zero, the int cast
		// gives 0 for NaN or Integer.MAX_VALUE for infinity.
		return (int) ((((double) progressInfoArg.getCurrentBytes() / (double) progressInfoArg.getTotalBytes()) * 100D));
	}

	public long getBytesPerSecond() {
		return bytesPerSecond;
	}

	public long getCurrentBytes() {
		return currentBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setBytesPerSecond(final long bytesPerSecondArg) {
		this.bytesPerSecond = bytesPerSecondArg;
	}

	public void setCurrentBytes(final long currentBytesArg) {
		this.currentBytes = currentBytesArg;
	}

	public void setTotalBytes(final long totalBytesArg) {
		this.totalBytes = totalBytesArg;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel destArg, final int flagsArg) {
		destArg.writeLong(this.totalBytes);
		destArg.writeLong(this.currentBytes);
		destArg.writeLong(this.bytesPerSecond);
	}

	public static Parcelable.Creator<BBCDownloadProgressInfo> CREATOR = new Parcelable.Creator<BBCDownloadProgressInfo>() {

		public BBCDownloadProgressInfo createFromParcel(final Parcel parcelArg) {
			long totalBytes = parcelArg.readLong();
			long currentBytes = parcelArg.readLong();
			long bytesPerSecond = parcelArg.readLong();
			// Reads the fields in write order, then passes current first to match the constructor.
			return new BBCDownloadProgressInfo(currentBytes, totalBytes, bytesPerSecond);
		}

		public BBCDownloadProgressInfo[] newArray(final int sizeArg) {
			return new BBCDownloadProgressInfo[sizeArg];
		}
	};
}

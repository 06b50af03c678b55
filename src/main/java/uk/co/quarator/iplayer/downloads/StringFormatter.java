/*
 * Builds display strings for titles, subtitles, sizes and durations from their separate parts.
 */
package uk.co.quarator.iplayer.downloads;

public interface StringFormatter {
	String formatTitle(String mainTitle, String subTitle);
	String formatSubtitle(String subTitle, String formattedVersion);
	String formatSize(String size, String units);
	String formatDuration(String duration, String units);
}

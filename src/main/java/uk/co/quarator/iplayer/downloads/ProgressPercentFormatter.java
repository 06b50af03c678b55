/*
 * Formats download progress as a whole percentage placed into a format string that the caller
 * supplies.
 */
package uk.co.quarator.iplayer.downloads;

public class ProgressPercentFormatter implements ProgressFormatter {

    private final String format;

    public ProgressPercentFormatter(String format) {
        this.format = format;
    }

    @Override
    public String formatProgress(BBCDownloadProgressInfo bbcDownloadProgressInfo) {
        return formatPercent(bbcDownloadProgressInfo.getCurrentBytes(), bbcDownloadProgressInfo.getTotalBytes());
    }

    private String formatPercent(long current, long total) {
        // Float division is truncated and capped at 100, so 512 of 1024 gives 50. With a total of
        // zero, a positive current gives 100 and a zero current gives 0.
        return String.format(format, Math.min((int) ((current / (float) total) * 100), 100));
    }

}

/*
 * Turns a duration in seconds into wording of whole hours and minutes; for example, 3725 gives "1
 * hour 2 minutes".
 */
package uk.co.quarator.iplayer.downloads;

class DurationFormatter {

    public static String formatDuration(int durationInSeconds) {
        int hours = durationInSeconds / 3600;
        // Leftover seconds are dropped, so anything under 60 seconds gives an empty string.
        int minutes = (durationInSeconds - hours * 3600) / 60;
        String duration = "";
        if (hours > 0) {
            duration = Integer.toString(hours) + " hour";
            if (hours > 1) {
                duration += "s";
            }
            // The space is added only when minutes follow, so 7200 gives "2 hours" with no
            // trailing space.
            if (minutes > 0) {
                duration += " ";
            }
        }
        if (minutes > 0) {
            duration += Integer.toString(minutes) + " minute";
            if (minutes > 1) {
                duration += "s";
            }
        }
        return duration;
    }

}

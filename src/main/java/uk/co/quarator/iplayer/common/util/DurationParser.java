package uk.co.quarator.iplayer.common.util;

public final class DurationParser {

    /**
     * Uses only the first occurrence of the delimiter. A delimiter at index 0 or absent
     * contributes 0.
     */
    private static long parseComponent(String durationString, String characterDelimiter, long multiplier) {
        int componentPosition = durationString.indexOf(characterDelimiter);
        long componentValue = 0L;

        if (componentPosition > 0) {
            int startPosition = componentPosition -1;
            // Move back to start actual numeric value
            while (startPosition > 0 && !Character.isLetter(durationString.charAt(startPosition - 1))) {
                startPosition--;
            }

            String valueString = durationString.substring(startPosition, componentPosition);
            // The compound assignment narrows to long, truncating any fraction of a millisecond.
            componentValue += Double.parseDouble(valueString) * multiplier;
        }

        return componentValue;
    }

    /**
     * Sums the hour, minute and second components of the given duration string.
     *
     * @return a duration in millis
     */
    public static long parseDuration(String durationString) {
        long millis = 0L;
        millis += parseComponent(durationString, "H", 3600000);
        millis += parseComponent(durationString, "M", 60000);
        millis += parseComponent(durationString, "S", 1000);
        return millis;
    }

}

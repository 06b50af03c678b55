package app.core.util;

/**
 * String checks for the analytics library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Equal strings, or both null.
     */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Compares dotted version numbers part by part as numbers, a missing part counting as 0: "9.2"
     * is before "18.1.0", and "18.1" equals "18.1.0". Negative, zero or positive like compareTo.
     */
    public static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int firstPart = i < firstParts.length ? Integer.parseInt(firstParts[i].trim()) : 0;
            int secondPart = i < secondParts.length ? Integer.parseInt(secondParts[i].trim()) : 0;
            if (firstPart != secondPart) {
                return Integer.compare(firstPart, secondPart);
            }
        }
        return 0;
    }
}

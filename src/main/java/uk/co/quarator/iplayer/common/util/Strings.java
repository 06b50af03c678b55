/*
 * Null-safe emptiness test; a string of spaces counts as non-empty.
 */
package uk.co.quarator.iplayer.common.util;

public class Strings {
    public static boolean isNullOrEmpty(String value) {
        return (value == null || value.length() == 0);
    }
}

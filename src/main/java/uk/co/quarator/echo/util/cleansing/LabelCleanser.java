package uk.co.quarator.echo.util.cleansing;

import java.util.Locale;

/**
 * Makes values safe to send as labels: trimmed, lower case, whitespace runs as one "-", and only
 * letters, digits, "-", "_" and "." kept. "Kids App!" gives "kids-app". Null stays null.
 */
public class LabelCleanser {

    /**
     * The value cleaned for the given label key.
     */
    public String cleanLabelValue(String key, String value) {
        if (value == null) {
            return null;
        }
        return value.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "-").replaceAll("[^a-z0-9._-]", "");
    }

    /**
     * A version keeps its case: only the whitespace and characters that are not letters, digits,
     * "-", "_" or "." change. " 1.2 beta" gives "1.2-beta".
     */
    public String cleanVersion(String version) {
        if (version == null) {
            return null;
        }
        return version.trim().replaceAll("\\s+", "-").replaceAll("[^A-Za-z0-9._-]", "");
    }
}

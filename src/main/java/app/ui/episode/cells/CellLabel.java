/*
 * Holds one optional piece of cell text with optional text and background colours;
 * EpisodeCellMapper builds these and EpisodeCellBinder shows or hides a TextView depending on
 * hasText.
 */
package app.ui.episode.cells;

import android.text.TextUtils;

import java.util.Objects;

public class CellLabel {
    private final String text;
    private final OptionalColor backgroundColor;
    private final OptionalColor textColor;
    /**
     * Text is null, so hasText is false and getText would throw.
     */
    public static CellLabel EMPTY = new CellLabel(null, OptionalColor.UNSET, OptionalColor.UNSET);

    public CellLabel(String text) {
        this(text, OptionalColor.UNSET, OptionalColor.UNSET);
    }

    public OptionalColor getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        // Throws NullPointerException for null text, so callers check hasText first; an empty
        // string passes here even though hasText reports false.
        return Objects.requireNonNull(text, "Check shouldShow before accessing");
    }

    public OptionalColor getTextColor() {
        return textColor;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    public CellLabel(String text, OptionalColor textColor, OptionalColor backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}

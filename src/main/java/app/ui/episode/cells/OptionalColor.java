/*
 * Pairs a colour int with a flag saying whether it was set, so an unset colour can be told apart
 * from a real colour whose int value is 0.
 */
package app.ui.episode.cells;

public class OptionalColor {
    /**
     * The flag, not the 0, marks this as unset; getColor on it returns 0.
     */
    public static final OptionalColor UNSET = new OptionalColor(false, 0);
    private final boolean enabled;
    private final int color;

    private OptionalColor(boolean enabled, int color) {
        this.enabled = enabled;
        this.color = color;
    }

    public static OptionalColor withColor(int color) {
        // Always enabled, whatever the int value, including 0.
        return new OptionalColor(true, color);
    }

    public int getColor() {
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

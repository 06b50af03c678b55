/*
 * Immutable pair of enabled and visible flags handed to layout manager factories when a stream's
 * layout is built.
 */
package app.stream;

public class ViewFlags {
    private final boolean enabled;
    private final boolean visible;

    public ViewFlags(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getVisible() {
        return this.visible;
    }
}

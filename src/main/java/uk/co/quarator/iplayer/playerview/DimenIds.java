/*
 * Groups two int constants for small and large spacing, which callers read directly.
 */
package uk.co.quarator.iplayer.playerview;

public final class DimenIds {
    public static final int SPACING_SMALL = 2131165737;

    public static final int SPACING_LARGE = 2131165738;
}

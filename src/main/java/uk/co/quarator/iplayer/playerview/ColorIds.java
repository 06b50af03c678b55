/*
 * Holds one shared int constant, COLOR_PRIMARY, which callers read directly; nothing is computed.
 */
package uk.co.quarator.iplayer.playerview;

public final class ColorIds {
    public static final int COLOR_PRIMARY = 2131099690;
}

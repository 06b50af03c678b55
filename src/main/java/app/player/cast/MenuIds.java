/*
 * Holds one integer layout resource id as a compile-time constant.
 */
package app.player.cast;

public final class MenuIds {
    public static final int layoutId = 2130969418;
}

/*
 * Holds one integer view id as a compile-time constant.
 */
package app.player.cast;

public final class ViewIds {

    public static final int iconId = 2131231415;

}

/*
 * Holds one int constant, PLAYER_STYLE, which callers read directly.
 */
package uk.co.quarator.iplayer.playerview;

public final class PlayerStyleIds {
    public static final int PLAYER_STYLE = 2131952480;
}

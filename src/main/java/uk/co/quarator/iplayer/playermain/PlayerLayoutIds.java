/*
 * Exposes the player_main layout resource id as a constant for the binding to inflate.
 */
package uk.co.quarator.iplayer.playermain;

public final class PlayerLayoutIds {
    public static final int playerLayoutId = R.layout.player_main;
}

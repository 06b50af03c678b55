/*
 * Exposes the player_view resource id as a constant for the binding to look up.
 */
package uk.co.quarator.iplayer.playermain;

public final class PlayerViewIds {
    public static final int playerViewId = R.id.player_view;
}

/*
 * Holds PlayerButton's styleable attribute array and one index into it.
 */
package uk.co.quarator.iplayer.playerview;

/**
 * PlayerButton's styleable attributes.
 */
public final class PlayerStyleableIds {
    public static final int[] PLAYER_BUTTON = R.styleable.PlayerButton;
    /**
     * This is an index into the TypedArray obtained with PLAYER_BUTTON, not an attribute id.
     */
    public static final int PLAYER_BUTTON_RIPPLE_MULTIPLIER = R.styleable.PlayerButton_rippleMultiplier;
}

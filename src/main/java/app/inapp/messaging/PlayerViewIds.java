package app.inapp.messaging;

/**
 * Holds the views of a full-screen message that PlayerOverlayBinding looks up.
 */
public final class PlayerViewIds {
    public static final int artwork = R.id.artwork;
    public static final int playButton = R.id.playButton;
    public static final int closeButton = R.id.closeButton;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int iconImage = R.id.iconImage;
    public static final int container = R.id.container;
}

package app.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Placeholder drawables shown while images load, by aspect ratio.
 */
public final class ResourceConstants {
    public static final int PLACEHOLDER_IMAGE_RESOURCE = R.drawable.placeholder_image;
    public static final int PLACEHOLDER_SQUARE_IMAGE_RESOURCE = R.drawable.placeholder_square_image;
}

package app.core.common.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Drawables of the download button.
 */
public final class DrawableResources {
    public static final int downloadIcon = R.drawable.download_icon;
}

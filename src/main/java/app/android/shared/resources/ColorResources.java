package app.android.shared.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Colours of the episode page.
 */
public final class ColorResources {
    public static final int buttonText = R.color.buttonText;
}

package app.android.shared.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Icons of the episode page's version toggles.
 */
public final class DrawableResources {
    public static final int signedIcon = R.drawable.signed_icon;
    public static final int audioDescribedIcon = R.drawable.audio_described_icon;
}

package app.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Dimensions of the search list dividers.
 */
public final class DimenResources {
    public static final int dividerInset = R.dimen.divider_inset;
    public static final int dividerStroke = R.dimen.divider_stroke;
}

package app.core.common.res;

import uk.co.quarator.iplayer.kids.R;

/**
 * Badges of the Downloads screen's rows.
 */
public final class BadgeResources {
    public static final int failed = R.drawable.download_failed_badge;
}

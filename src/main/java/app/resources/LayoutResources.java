package app.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Layouts of the shared screens.
 */
public final class LayoutResources {
    public static final int loading = R.layout.loading;
}

package app.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Layouts of the shared screens.
 */
public final class LayoutResources {
    public static final int PROGRAMME_CELL = R.layout.programme_cell;
    public static final int collectionCell = R.layout.collection_cell;
    public static final int episodeCell = R.layout.episode_cell;
    public static final int errorLayout = R.layout.error_layout;
    public static final int loading = R.layout.loading;
    public static final int recycler_stream_view = R.layout.recycler_stream_view;
    public static final int tabsLayout = R.layout.tabs_layout;
    public static final int text_cell = R.layout.text_cell;
}

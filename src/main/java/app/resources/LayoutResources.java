/*
 * Copies layout resource ids for the shared screens from R into int constants, each field holding
 * the R.layout value named on its right.
 */
package app.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Layouts of the shared screens.
 */
public final class LayoutResources {
    /**
     * Field names don't always follow the layout name. PROGRAMME_CELL is upper case, and
     * cast_mini_controller holds episode_cast_controls.
     */
    public static final int PROGRAMME_CELL = R.layout.programme_cell;
    public static final int collectionCell = R.layout.collection_cell;
    public static final int episodeCell = R.layout.episode_cell;
    public static final int errorLayout = R.layout.error_layout;
    public static final int loading = R.layout.loading;
    public static final int recycler_stream_view = R.layout.recycler_stream_view;
    public static final int tabsLayout = R.layout.tabs_layout;
    public static final int text_cell = R.layout.text_cell;
    public static final int episode_view = R.layout.episode_view;
    public static final int episodePage = R.layout.episode_page;
    public static final int episodeAvailability = R.layout.episode_availability;
    public static final int episodeFirstShown = R.layout.episode_first_shown;
    public static final int episodeSynopsis = R.layout.episode_synopsis;
    public static final int episodeActions = R.layout.episode_actions;
    public static final int episodeActionButton = R.layout.episode_action_button;
    public static final int searchCell = R.layout.search_cell;
    public static final int cast_mini_controller = R.layout.episode_cast_controls;
    public static final int smash_button = R.layout.smash_button;
    /**
     * app.image has a class with the same simple name but other fields. Importing the wrong
     * LayoutResources only shows up as a missing field at build time.
     */
    public static final int downloadItem = R.layout.download_item;
    public static final int downloadedExpiryWidget = R.layout.downloaded_expiry_widget;
}

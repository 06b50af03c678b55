/*
 * Acts as the RowSource for the global menu, building a fresh list of two row configs on each
 * getRows call. The utility row comes first, given the cast manager and focus listener, and the
 * smash row second, given the download repository and profile manager. The dependencies are only
 * stored here and passed on to those configs.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.cast.toolkit.CastManager;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.browse.FocusListener;
import uk.co.quarator.iplayer.kids.browse.model.RowConfig;
import uk.co.quarator.iplayer.kids.browse.model.RowSource;
import uk.co.quarator.iplayer.kids.globalnav.menu.smash.SmashRowConfig;
import uk.co.quarator.iplayer.kids.globalnav.menu.utility.UtilityRowConfig;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;

public class MenuSectionsProvider implements RowSource {

    private final Context context;
    private CastManager castManager;
    /**
     * Handed down through the utility row config and fetcher to the cast button factory.
     */
    private FocusListener utilityDelegate;
    private DownloadRepository downloadManager;
    private ProfileManager profileStore;

    public MenuSectionsProvider(Context context, CastManager castManager, FocusListener utilityDelegate, DownloadRepository downloadManager, ProfileManager profileStore) {
        this.context = context;
        this.castManager = castManager;
        this.utilityDelegate = utilityDelegate;
        this.downloadManager = downloadManager;
        this.profileStore = profileStore;
    }

    @Override
    public List<RowConfig> getRows() {
        // A new list and new configs on each call, so a caller can change the result without
        // touching later ones.
        List<RowConfig> rows = new ArrayList<>();
        rows.add(new UtilityRowConfig(context, castManager, utilityDelegate));
        rows.add(new SmashRowConfig(context, downloadManager, profileStore));
        return rows;
    }
}

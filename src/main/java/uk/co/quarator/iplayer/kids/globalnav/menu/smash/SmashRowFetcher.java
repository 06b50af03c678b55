/*
 * Delivers the smash menu row synchronously: fetch calls onSuccess at once with a RowData whose
 * items are built only when getItems is called. The row holds Home, Shows and Me buttons, plus
 * Downloads when the download repository is enabled. Each button is paired with the navigation
 * event it raises and drawn by one shared SmashButtonFactory. The Me icon comes from the current
 * profile's avatar as it stands when getItems runs, not when fetch ran.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu.smash;

import android.content.Context;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.model.ListItemFactory;
import uk.co.quarator.iplayer.kids.browse.model.RowData;
import uk.co.quarator.iplayer.kids.navigation.destinations.AvatarEvent;
import uk.co.quarator.iplayer.kids.navigation.destinations.DownloadsEvent;
import uk.co.quarator.iplayer.kids.navigation.destinations.HomeEvent;
import uk.co.quarator.iplayer.kids.navigation.destinations.ShowsEvent;
import uk.co.quarator.iplayer.kids.navigation.menu.view.smash.SmashButtonFactory;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.AvatarSmashButtonMapper;

public class SmashRowFetcher implements Fetcher<RowData> {

    private final Context context;
    private DownloadRepository downloadRepository;
    private ProfileManager profileManager;

    public SmashRowFetcher(Context context, DownloadRepository downloadRepository, ProfileManager profileManager) {
        this.context = context;
        this.downloadRepository = downloadRepository;
        this.profileManager = profileManager;
    }

    @Override
    public void fetch(FetchCallback<RowData> callback) {
        callback.onSuccess(new RowData() {
            @Override
            public String getTitle() {
                // The row carries no title text.
                return "";
            }

            @Override
            public List<ListItem> getItems() {
                // A new list on every call, so repeated calls rebuild all items and read the
                // profile and download state again.
                List<ListItem> items = new ArrayList<>();

                ListItemFactory factory = new ListItemFactory();

                // One button factory, holding the shared text colour selector, draws every item in
                // the row.
                SmashButtonFactory smashButtonFactory = new SmashButtonFactory(context, R.color.smash_button_text_selector);

                // The false flag is passed for every smash item, while the utility row passes true
                // for Settings alone.
                items.add(factory.create("Home",
                        false,
                        factory.createImageLoader(context, R.drawable.home_smash_button_selector),
                        new HomeEvent(),
                        smashButtonFactory));

                items.add(factory.create("Shows",
                        false,
                        factory.createImageLoader(context, R.drawable.shows_smash_button_selector),
                        new ShowsEvent(),
                        smashButtonFactory));

                Profile currentProfile = profileManager.getCurrentProfile();
                AvatarSmashButtonMapper avatarMapper = new AvatarSmashButtonMapper();
                // The avatar is mapped to a drawable id, which then feeds the image loader like
                // the fixed selectors above.
                int avatarSmashButtonIcon = avatarMapper.getIconResource(currentProfile.getAvatar());

                items.add(factory.create("Me",
                        false,
                        factory.createImageLoader(context, avatarSmashButtonIcon),
                        new AvatarEvent(),
                        smashButtonFactory));

                // Checked on each getItems call, so the row has three or four items depending on
                // whether the repository is enabled at that moment.
                if (downloadRepository.isEnabled()) {
                    items.add(factory.create("Downloads",
                            false,
                            factory.createImageLoader(context, R.drawable.download_smash_button_selector),
                            new DownloadsEvent(),
                            smashButtonFactory));
                }

                return items;
            }
        });
    }

    /**
     * Nothing to stop: fetch has delivered its result before it returns.
     */
    @Override
    public void cancel() {
    }
}

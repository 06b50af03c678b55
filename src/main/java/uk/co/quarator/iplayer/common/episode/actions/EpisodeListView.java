/*
 * Shows audio-described and signed version toggles for an episode and keeps them in step with its
 * preferred version and download state. showEmpty must run first, because it inflates the view
 * that holds the button container. showContent then fetches the programme, clears old buttons and
 * registers for download events. When there is no download, or it is cancelled or deleted, it asks
 * the ButtonSource for each version. Each version found is posted to the main thread and turned
 * into an EpisodeButton, after which all buttons are re-selected against the programme's preferred
 * version. Download errors hide or show all buttons depending on the reported state.
 */
package uk.co.quarator.iplayer.common.episode.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.shared.resources.DrawableResources;
import app.resources.LayoutResources;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

import java.util.ArrayList;

import uk.co.quarator.iplayer.common.downloads.DownloadStateMatchersKt;
import uk.co.quarator.iplayer.common.episode.EpisodeActionListener;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Episode;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.downloads.DownloadListener;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public class EpisodeListView implements StreamStateListener, DownloadListener {
    private Context context;
    private final LayoutInflater inflater;
    private ButtonSource actionLookup;
    private Fetcher<Programme> episodeFetcher;
    private EpisodeActionListener statsBuilder;
    private DownloadRepository downloadsManager;
    /**
     * Set once by showEmpty; addButton looks up the button container inside it.
     */
    protected View view;
    /**
     * Programme from the latest successful showContent fetch; addButton and showError read it.
     */
    private Programme episode;
    /**
     * Every button created by addButton, in creation order; updateButtons, hideButtons and
     * showButtons act on all of them.
     */
    private ArrayList<EpisodeButton> buttons;

    public EpisodeListView(Context context,
                           ButtonSource actionLookup,
                           Fetcher<Programme> episodeFetcher,
                           EpisodeActionListener statsBuilder,
                           DownloadRepository downloadsManager) {
        this.context = context;
        this.actionLookup = actionLookup;
        this.episodeFetcher = episodeFetcher;
        this.statsBuilder = statsBuilder;
        this.downloadsManager = downloadsManager;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buttons = new ArrayList<>();
    }

    private void addButton(Episode action) {
        if (action != null) {
            ButtonData buttonData;
            String type = action.getTitle();
            // Any title other than "signed" gets the audio-described labels and icon; with
            // EpisodeButtonFactory as the source, the only other title that reaches here is
            // "audio-described".
            if (type.equals("signed")) {
                String labelOn = context.getResources().getString(StringResources.signedLabelOn);
                String labelOff = context.getResources().getString(StringResources.signedLabelOff);
                Drawable icon = context.getResources().getDrawable(DrawableResources.signedIcon);
                buttonData = new ButtonData(type, labelOn, labelOff, icon);
            } else {
                String labelOn = context.getResources().getString(StringResources.audioDescribedLabelOn);
                String labelOff = context.getResources().getString(StringResources.audioDescribedLabelOff);
                Drawable icon = context.getResources().getDrawable(DrawableResources.audioDescribedIcon);
                buttonData = new ButtonData(type, labelOn, labelOff, icon);
            }
            // Read from view, so showEmpty must have inflated it before any button is added.
            ViewGroup parent = view.findViewById(ViewIds.buttonContainer);
            EpisodeButton button = new EpisodeButton(context, statsBuilder, buttonData, parent, new EpisodeButtonListener() {
                @Override
                public void onToggled(boolean isSelected) {

                }
            });
            buttons.add(button);
            // Re-syncs every button, not just the new one, against the stored programme, so
            // selection is right whichever lookup adds its button last.
            updateButtons(episode);
        }
    }

    /**
     * Deleted shows the buttons again and Cancelled hides them; any other state leaves visibility
     * as it is.
     */
    private void onDownloadStateChanged(DownloadModel.DownloadState state) {
        if (state instanceof DownloadModel.DownloadState.DownloadDeleted) {
            showButtons();
        } else if (state instanceof DownloadModel.DownloadState.DownloadCancelled) {
            hideButtons();
        }
    }

    private void hideButtons() {
        for (EpisodeButton btn : buttons) {
            btn.setVisibility(View.GONE);
        }
    }

    private void showButtons() {
        for (EpisodeButton btn : buttons) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    // Selects the button matching the episode's current version and deselects the rest
    private void updateButtons(Programme episode) {
        for (EpisodeButton btn : buttons) {
            // For example, if the preferred version is titled "signed", the signed button is
            // selected and the audio-described one deselected; if no type matches, all buttons are
            // deselected.
            if(episode.getPreferredVersion().getTitle().equals(btn.getButtonData().getType())) {
                btn.select();
            } else {
                btn.deselect();
            }
        }
    }

    @Override
    public void showLoading() {
        // Fetches the programme again and syncs selection against the fetched copy rather than the
        // stored field; a fetch error changes nothing.
        episodeFetcher.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(final Programme episode) {
                updateButtons(episode);
            }
            @Override
            public void onError(FetcherError error) {
            }
        });
    }

    @Override
    public void showError() {
        // Stops download events for the stored programme's id, undoing the registration made in
        // showContent.
        downloadsManager.removeEpisodeListener(this, episode.getId());
    }

    @Override
    public void showEmpty(ViewGroup parent) {
        // Inflates only once. The two-argument inflate attaches the layout to the actions
        // container found inside parent, and later calls reuse the same view.
        if (view == null) {
            view = inflater.inflate(
                    LayoutResources.episodeActions,
                    (ViewGroup) parent.findViewById(ViewIds.actionsContainer)
            );
        }
    }

    @Override
    public void onDownloadError(DownloadModel model, String errorMsg) {
        // Acts on the model's current download state rather than on the error text.
        onDownloadStateChanged(model.getDownloadState());
    }

    /**
     * Shared by both lookups in showContent; a version the programme lacks produces no button.
     */
    private ButtonCallback downloadCallback = new ButtonCallback() {
        @Override
        public void onActionFound(final Episode action) {
            // Posting to a Handler on the main looper keeps view changes on the main thread
            // whichever thread the lookup answers on. Even a lookup answering at once only adds
            // its button after the current main-thread work finishes.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    addButton(action);
                }
            });
        }

        @Override
        public void onActionMissing() {

        }
    };

    @Override
    public void showContent() {
        episodeFetcher.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme episodeModel) {
                ((ViewGroup)view.findViewById(ViewIds.buttonContainer)).removeAllViews();
                // Stored before the lookups run, because addButton syncs selection against this
                // field.
                episode = episodeModel;
                // Registers for download events on this episode id; showError removes the
                // registration.
                downloadsManager.addEpisodeListener(EpisodeListView.this, EpisodeListView.this.episode.getId());
                DownloadModel download = downloadsManager.findDownload(episode.getId());
                // Version buttons are only offered when there is no download in progress or kept
                if (download == null || DownloadStateMatchersKt.isCancelled(download) || DownloadStateMatchersKt.isDeleted(download)) {
                    // Both lookups use the same callback, and each version found adds one button.
                    actionLookup.lookupAudioDescribed(episodeModel, downloadCallback);
                    actionLookup.lookupSigned(episodeModel, downloadCallback);
                }
            }

            @Override
            public void onError(FetcherError error) {
            }
        });
    }
}

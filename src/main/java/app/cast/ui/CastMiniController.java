/*
 * Shows a mini cast control inside a player container, swapping a play-icon artwork for a cast
 * indicator while the cast session is playing the programme this view shows. showEmpty inflates
 * the layout once and finds the views, so it must run before anything that changes their
 * visibility. showContent registers the cast listener and fetches the programme, whose id is
 * compared with the cast media's image identifier. showLoading and the listener callbacks flip the
 * two views, and showError unregisters the listener. The details button opens expanded cast
 * controls when the indicator is visible and otherwise passes the click on.
 */
package app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.fetch.core.FetchCallback;
import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.cast.toolkit.CastController;
import uk.co.quarator.cast.toolkit.ExpandedControlsActivity;
import uk.co.quarator.cast.toolkit.MediaItem;
import uk.co.quarator.cast.toolkit.PlaybackStateListener;
import uk.co.quarator.iplayer.common.episode.EpisodeBinding;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;

public class CastMiniController implements StreamStateListener {

    private final CastController castSession;
    private final Context context;
    private View.OnClickListener clickListener;

    private View castIndicator;
    private Programme currentItem;
    private ImageView artwork;
    private View detailsButton;
    private PlaybackStateListener castCallbacks;
    private final EpisodeBinding episodeSource;
    private PlayButtonStyle playButtonStyle;

    public CastMiniController(
            Context context, EpisodeBinding episodeSource,
            CastController castSession, View.OnClickListener clickListener,
            PlayButtonStyle playButtonStyle) {
        this.context = context;
        this.episodeSource = episodeSource;
        this.castSession = castSession;
        this.clickListener = clickListener;
        this.castCallbacks = new CastListener();
        this.playButtonStyle = playButtonStyle;
    }

    @Override
    public void showLoading() {
        // Needs showEmpty to have found the views first; until currentItem is set, the artwork
        // is shown.
        setControlsVisible(isCastingCurrentItem(castSession.getMedia()));
    }

    @Override
    public void showError() {
        castSession.removeListener(castCallbacks);
    }

    private ViewGroup container;

    @Override
    public void showEmpty(ViewGroup container) {
        // The null check makes inflation, view lookup and styling happen only on the first call;
        // later calls leave everything in place.
        if (this.container == null) {
            hideOverlay(container);
            ViewGroup playerView = container.findViewById(ViewIds.player_container);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a non-null root attaches the layout to playerView and returns that
            // root. So container ends up as playerView, and findViews searches inside it.
            this.container = (ViewGroup) inflater.inflate(LayoutResources.cast_mini_controller, playerView);

            findViews();
            applyPlayStyle(playButtonStyle.getPlayIconBackgroundColour(), playButtonStyle.getPlayIconColour());
        }
    }

    @Override
    public void showContent() {
        // The listener is added before the fetch, so cast events arriving first still update the
        // views. Until currentItem is set, they treat the programme as not being cast.
        castSession.addListener(castCallbacks);
        episodeSource.fetch(new FetchCallback<Programme>() {
            @Override
            public void onError(FetcherError error) {

            }

            @Override
            public void onSuccess(Programme value) {
                currentItem = value;
                refreshVisibility();
                // This class attaches its click handler only once a programme has loaded.
                detailsButton.setOnClickListener(new ClickHandler());
            }
        });
    }

    private boolean isCastingCurrentItem(MediaItem media) {
        // Matches the media's image identifier against the programme id; media and currentItem
        // may be null, but the identifier must not be.
        return media != null && currentItem != null && media.getImageIdentifier().equals(currentItem.getId());
    }

    // Opens the expanded cast controls while casting, otherwise delegates the click.
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The indicator's visibility stands for whether the current programme is being cast,
            // as set by setControlsVisible.
            boolean openCast = castIndicator.getVisibility() == View.VISIBLE;
            if (openCast) {
                Intent intent = new Intent(context, ExpandedControlsActivity.class);
                // SINGLE_TOP reuses the expanded controls activity if it is already at the top of
                // the task instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {
                // The delegate receives the inflated container root (the player view), not the
                // clicked button.
                clickListener.onClick(container);
            }
        }
    }

    private void findViews() {
        castIndicator = container.findViewById(ViewIds.cast_indicator);
        artwork = container.findViewById(ViewIds.play_icon);
        detailsButton = container.findViewById(ViewIds.details_button);
    }

    private void hideOverlay(ViewGroup container) {
        // The overlay is looked up in the outer container passed to showEmpty, before the cast
        // layout is inflated into its player view.
        container.findViewById(ViewIds.overlay).setVisibility(View.GONE);
    }

    private void refreshVisibility() {
        setControlsVisible(isCastingCurrentItem(castSession.getMedia()));
    }

    private boolean isCastConnected() {
        return castSession.isConnected();
    }

    /**
     * The two views always take opposite states. INVISIBLE rather than GONE keeps each view's
     * layout space, so the container does not change size when they swap.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            castIndicator.setVisibility(View.VISIBLE);
            artwork.setVisibility(View.INVISIBLE);
        } else {
            castIndicator.setVisibility(View.INVISIBLE);
            artwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The background colour fills the artwork view, and the icon colour is applied as a colour
     * filter over its image.
     */
    private void applyPlayStyle(int backgroundColour, int iconColour) {
        artwork.setBackgroundColor(backgroundColour);
        artwork.setColorFilter(iconColour);
    }

    private class CastListener implements PlaybackStateListener {

        @Override
        public void onItemLoaded(MediaItem media) {
            // A newly loaded item always shows the artwork; later onPlaying or onItemChanged
            // events decide whether the indicator appears.
            setControlsVisible(false);
        }

        @Override
        public void onPlaying(MediaItem media, long elapsedMillis) {
            // Needs both a matching item and a connected session. Playing some other programme
            // shows the artwork.
            setControlsVisible(isCastingCurrentItem(media) && isCastConnected());
        }

        @Override
        public void onPaused(MediaItem media, long elapsedMillis) {
            // do nothing
        }

        @Override
        public void onItemChanged(MediaItem media) {
            setControlsVisible(isCastingCurrentItem(media) && isCastConnected());
        }

        @Override
        public void onItemStopped(MediaItem media, long elapsedMillis) {
            // Stops of other items leave the views as they are.
            if (isCastingCurrentItem(media)) {
                setControlsVisible(false);
            }
        }

    }
}

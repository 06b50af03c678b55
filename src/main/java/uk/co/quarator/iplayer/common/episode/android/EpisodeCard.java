/*
 * Shows an episode's status line and an expiry icon inside a holder view. showEmpty must run
 * first, because it inflates the layout and binds the text and icon views that every later update
 * writes to. showLoading and showContent fetch the programme through the binding, map it to a
 * DownloadEpisode, pass it through EpisodeActions.refreshState, and then redraw title and expiry.
 * showContent also subscribes this card by episode id, so the actions can call loadEpisode again
 * later; showError unsubscribes it. showContent and showError read the episode field, which only a
 * successful fetch sets.
 */
package uk.co.quarator.iplayer.common.episode.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.fetch.core.FetchCallback;
import app.core.common.resources.ExpiryIcons;
import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.downloads.SystemClock2;
import uk.co.quarator.iplayer.common.downloads.DownloadDateFormatter;
import uk.co.quarator.iplayer.common.downloads.DownloadsStrings;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadEpisode;
import uk.co.quarator.iplayer.common.downloads.ui.EpisodeDownloadMapper;
import uk.co.quarator.iplayer.common.episode.EpisodeBinding;
import uk.co.quarator.iplayer.common.episode.TimeConverter;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.common.util.TimeUtils;

public class EpisodeCard implements StreamStateListener, Refreshable {

    /**
     * Holds the episode as returned by actions.refreshState; only the fetch success callback
     * assigns it.
     */
    private DownloadEpisode episode;
    private ImageView iconView;
    protected View view;
    private TextView titleView;
    private TextView expiryView;
    private Context context;
    private EpisodeActions actions;
    private EpisodeBinding episodeRepository;
    private final int textColor;

    public EpisodeCard(Context context, EpisodeBinding episodeRepository, EpisodeActions actions, int textColor) {
        this.context = context;
        this.episodeRepository = episodeRepository;
        this.actions = actions;
        this.textColor = textColor;
    }

    /**
     * Maps a day count to its icon; 0 to 7 each have their own icon, and any other value, negative
     * or above 7, falls back to the seven-day icon. updateExpiry only calls it with 1 to 7, so
     * days = 3 gives threeDaysLeft.
     */
    private int getExpiryIcon(int days) {
        switch (days) {
            case 0:
                return ExpiryIcons.zeroDaysLeft;
            case 1:
                return ExpiryIcons.oneDayLeft;
            case 2:
                return ExpiryIcons.twoDaysLeft;
            case 3:
                return ExpiryIcons.threeDaysLeft;
            case 4:
                return ExpiryIcons.fourDaysLeft;
            case 5:
                return ExpiryIcons.fiveDaysLeft;
            case 6:
                return ExpiryIcons.sixDaysLeft;
            case 7:
                return ExpiryIcons.sevenDaysLeft;
            default:
                return ExpiryIcons.sevenDaysLeft;
        }
    }

    // The day-count icon shows only within a week of expiry; under a day the text is shown instead.
    private void updateExpiry() {
        // Hide the text first so that only the under-one-day branch can make it visible.
        expiryView.setVisibility(View.GONE);
        long seconds = TimeUtils.secondsFromNow(episode.getExpiry());
        // A result of -1 hides the icon, and the text stays hidden from the step above.
        if (seconds == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            // TimeConverter turns the remaining seconds into whole days; the branches below then
            // choose between hiding the icon, showing the text, or showing the icon for that
            // count.
            int days = new TimeConverter().toDays(seconds);
            if (days > 7) {
                iconView.setVisibility(View.GONE);
            } else if (days < 1) {
                expiryView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(getExpiryIcon(days));
            }
        }
    }

    private void updateTitle() {
        String text = getStatusText(episode);
        titleView.setText(text);
    }

    @Override
    public void showLoading() {
        loadEpisode();
    }

    @Override
    public void showError() {
        actions.unsubscribe(episode.getId());
    }

    @Override
    public void showEmpty(ViewGroup container) {
        // Inflate only once. With a non-null root, inflate attaches the layout to the holder and
        // returns the holder, so a later call finds availabilityRoot inside view and adds no
        // second copy.
        if (view == null || view.findViewById(ViewIds.availabilityRoot) == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutResources.episodeAvailability, (ViewGroup) container.findViewById(ViewIds.availabilityHolder));
            titleView = (TextView) view.findViewById(ViewIds.availabilityText);
            // The text colour from the constructor is applied once, when the layout is inflated.
            titleView.setTextColor(textColor);
            iconView = (ImageView) view.findViewById(ViewIds.expiryIcon);
            expiryView = (TextView) view.findViewById(ViewIds.expiresTodayText);
        }
    }

    @Override
    public void loadEpisode() {
        episodeRepository.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme episodeDetails) {
                DownloadEpisode newEpisode = EpisodeDownloadMapper.fromEpisode(episodeDetails);
                // The field takes what refreshState returns rather than the plain mapped episode,
                // so the card shows the state the actions report.
                episode = actions.refreshState(newEpisode);
                // Title before expiry; both read the episode field just assigned.
                updateTitle();
                updateExpiry();
            }

            // A failed fetch leaves the previously shown title and expiry unchanged.
            @Override
            public void onError(FetcherError error) {
            }
        });
    }

    @Override
    public void showContent() {
        loadEpisode();
        // Passing this as the Refreshable lets the actions trigger loadEpisode for this id later.
        actions.subscribe(episode.getId(), this);
    }

    /**
     * Downloaded episodes show their expiry formatted by DownloadDateFormatter against the current
     * clock; all others show the episode's availability text.
     */
    public String getStatusText(DownloadEpisode episode) {
        if (actions.isDownloaded(episode)) {
            String downloadDate = new DownloadDateFormatter(new DownloadsStrings(context)).format2(episode.getExpiry(), new SystemClock2());
            return downloadDate;
        }
        return episode.getAvailability();
    }
}

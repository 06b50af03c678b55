/*
 * Shows a "First shown:" line built from the preferred version's summary of the fetched programme.
 * showEmpty must run first to inflate the layout and bind the text view. showLoading and
 * showContent each start the same fetch, and the callback shows the line or hides it. A fetch
 * error hides it, and showError changes nothing.
 */
package uk.co.quarator.iplayer.common.episode.android;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fetch.core.FetchCallback;
import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.episode.EpisodeBinding;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;

public class EpisodeFirstShownView implements StreamStateListener {
    protected View view;
    private TextView titleView;
    private Context context;
    private EpisodeBinding episodeRepository;

    public EpisodeFirstShownView(Context context, EpisodeBinding episodeRepository) {
        this.context = context;
        this.episodeRepository = episodeRepository;
    }

    private void loadFirstShown() {
        episodeRepository.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme episodeDetails) {
                String firstShowing = episodeDetails.getPreferredVersion().getSummary();
                // TextUtils.isEmpty already covers null, so both null and "" hide the line.
                if (firstShowing == null || TextUtils.isEmpty(firstShowing)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    // The prefix is a fixed English string, not a resource.
                    titleView.setText(String.format("First shown: %s", firstShowing));
                    titleView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(FetcherError error) {
                // On a failed fetch the line is hidden rather than left showing older text.
                titleView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoading() {
        loadFirstShown();
    }

    /**
     * No-op: an error state keeps whatever the view last showed.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showEmpty(ViewGroup container) {
        // Re-inflate only when no view exists yet or it lacks firstShownText; inflate attaches to
        // the holder and returns it, so repeated calls add no duplicate layout.
        if (view == null || view.findViewById(ViewIds.firstShownText) == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutResources.episodeFirstShown, (ViewGroup) container.findViewById(ViewIds.firstShownHolder));
            titleView = (TextView) view.findViewById(ViewIds.firstShownText);
        }
    }

    @Override
    public void showContent() {
        loadFirstShown();
    }
}

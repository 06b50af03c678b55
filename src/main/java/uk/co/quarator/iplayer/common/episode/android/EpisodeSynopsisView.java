/*
 * Shows the fetched programme's description in a synopsis section, hiding the whole section when
 * there is nothing to show. showEmpty must run first to inflate the layout and bind both the text
 * view and its section container. showLoading and showContent each start the same fetch, and the
 * callback sets the text or hides the section. A fetch error hides the section, and showError does
 * nothing.
 */
package uk.co.quarator.iplayer.common.episode.android;

import android.content.Context;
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

public class EpisodeSynopsisView implements StreamStateListener {
    protected View view;
    private TextView synopsisView;
    private Context context;
    private EpisodeBinding episodeRepository;
    /**
     * The visibility of this section, not of the text view, decides whether the synopsis appears.
     */
    private View synopsisContainer;

    public EpisodeSynopsisView(Context context, EpisodeBinding episodeRepository) {
        this.context = context;
        this.episodeRepository = episodeRepository;
    }

    private void loadSynopsis() {
        episodeRepository.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme episode) {
                String synopsis = episode.getDescription();
                // Both a null and an empty description hide the whole section, so no empty heading
                // or frame is left behind.
                if (synopsis == null || synopsis.isEmpty()) {
                    synopsisContainer.setVisibility(View.GONE);
                } else {
                    synopsisContainer.setVisibility(View.VISIBLE);
                    synopsisView.setText(synopsis);
                }
            }

            @Override
            public void onError(FetcherError error) {
                // A failed fetch hides the section, just as an empty description does.
                synopsisContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoading() {
        loadSynopsis();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty(ViewGroup container) {
        // Re-inflate only when no view exists yet or it lacks synopsisText; inflate attaches to
        // the holder and returns it, so repeated calls add no duplicate layout.
        if (view == null || view.findViewById(ViewIds.synopsisText) == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutResources.episodeSynopsis, (ViewGroup) container.findViewById(ViewIds.synopsisHolder));
            synopsisView = (TextView) view.findViewById(ViewIds.synopsisText);
            synopsisContainer = view.findViewById(ViewIds.synopsisSection);
        }
    }

    @Override
    public void showContent() {
        loadSynopsis();
    }
}

/*
 * Listens to a highlights stream and reports completion to its callback through onDone, only when
 * the stream signals that it is empty.
 */
package uk.co.quarator.iplayer.kids.home;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.highlights.HighlightsResult;
import uk.co.quarator.iplayer.kids.home.callback.Callback;
import app.stream.StreamListener;

class CollectionFetchListener implements StreamListener<HighlightsResult> {

    private final Callback listener;

    public CollectionFetchListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onData(HighlightsResult data) {
    }

    @Override
    public void onEmpty() {
        // Each onEmpty call forwards exactly one onDone, with no guard against repeats.
        listener.onDone();
    }

    @Override
    public void onError(FetcherError error) {
    }
}

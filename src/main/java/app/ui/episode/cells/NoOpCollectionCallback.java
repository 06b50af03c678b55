/*
 * Listens to a collection stream and ignores everything it receives, whether data, errors or empty
 * results, for callers that must pass a listener.
 */
package app.ui.episode.cells;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Collection;
import app.stream.StreamListener;

public class NoOpCollectionCallback implements StreamListener<Collection> {
    @Override
    public void onData(Collection data) { }

    @Override
    public void onError(FetcherError err) { }

    @Override
    public void onEmpty() { }
}

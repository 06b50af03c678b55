/*
 * Listens to a programme stream and reacts only when the stream reports empty, by passing the
 * content group's id to the string callback. Data and errors are ignored.
 */
package uk.co.quarator.iplayer.kids.shows;

import java.util.List;

import app.stream.StreamListener;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.ContentGroup;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.kids.v.stringcallbacks.StringCallback;

public class ContentGroupLoader implements StreamListener<List<Programme2>> {

    private ContentGroup contentGroup;
    private StringCallback listener;

    public ContentGroupLoader(ContentGroup contentGroup, StringCallback listener) {
        this.contentGroup = contentGroup;
        this.listener = listener;
    }

    @Override
    public void onData(List<Programme2> data) {
        // no op
    }

    @Override
    public void onError(FetcherError error) {
        // no op
    }

    @Override
    public void onEmpty() {
        // Only this outcome reaches the callback, so each id it receives names a group whose
        // stream reported empty.
        listener.onResult(contentGroup.getId());
    }
}

/*
 * Wraps another Fetcher and converts its result with a Transformer before passing it on. Errors
 * pass through unchanged, and cancel is forwarded upstream.
 */
package app.fetch.core;

import uk.co.quarator.iplayer.common.fetching.FetcherError;

public class MappingFetcher<IN, OUT> implements Fetcher<OUT> {

    private final Fetcher<IN> upstream;
    private final Transformer<IN, OUT> transformer;

    public MappingFetcher(Fetcher<IN> upstream, Transformer<IN, OUT> transformer) {
        this.upstream = upstream;
        this.transformer = transformer;
    }

    @Override
    public void fetch(final FetchCallback<OUT> callback) {
        upstream.fetch(new FetchCallback<IN>() {
            @Override
            public void onSuccess(IN result) {
                // The transformer runs inside the upstream's success callback, so an exception it
                // throws surfaces there rather than as onError.
                callback.onSuccess(transformer.transform(result));
            }

            @Override
            public void onError(FetcherError error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    public static interface Transformer<IN, OUT> {
        OUT transform(IN in);
    }
}

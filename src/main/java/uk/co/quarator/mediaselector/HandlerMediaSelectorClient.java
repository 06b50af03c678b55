/*
 * Wraps another MediaSelectorClient. The request goes straight through, and each answer, success
 * or error, is posted to the Handler's thread before the caller's callback sees it.
 */
package uk.co.quarator.mediaselector;

import android.os.Handler;

import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError;
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfiguration;

/**
 * Sends requests through another client and calls the callback on the given Handler's thread.
 */
public final class HandlerMediaSelectorClient implements MediaSelectorClient {
    private final MediaSelectorClient client;
    private final Handler handler;

    public HandlerMediaSelectorClient(MediaSelectorClient client, Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void request(MediaSelectorRequestConfiguration requestConfiguration, final MediaSelectorCallback callback) {
        // A fresh inner callback per request captures that request's own callback, so concurrent
        // requests keep their answers apart.
        client.request(requestConfiguration, new MediaSelectorCallback() {
            @Override
            public void onResponse(final MediaSelectorResponse response) {
                // post queues the call, so the callback runs later on the Handler's Looper even
                // when the answer already arrived on that thread.
                handler.post(() -> callback.onResponse(response));
            }

            @Override
            public void onError(final MediaSelectorError error) {
                handler.post(() -> callback.onError(error));
            }
        });
    }
}

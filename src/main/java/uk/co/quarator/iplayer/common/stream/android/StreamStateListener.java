/*
 * Callbacks for a stream's loading, error, empty and content states, with the empty state given a
 * container.
 */
package uk.co.quarator.iplayer.common.stream.android;

import android.view.ViewGroup;

public interface StreamStateListener {
    void showLoading();

    void showError();

    void showEmpty(ViewGroup view);

    void showContent();
}

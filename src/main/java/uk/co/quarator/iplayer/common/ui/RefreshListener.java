/*
 * Single-method callback requesting a refresh; the stream view routes it to its retry listener.
 */
package uk.co.quarator.iplayer.common.ui;

public interface RefreshListener {
        void onRefresh();
}

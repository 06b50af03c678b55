/*
 * Contract for registering and unregistering broadcast receivers, either with no action list or
 * for a given list of actions.
 */
package uk.co.quarator.smpan.broadcast;

import android.content.BroadcastReceiver;

import java.util.List;

public interface BroadcastRegistry {
    void register(BroadcastReceiver receiver);

    void registerFor(BroadcastReceiver receiver, List<String> actions);

    void unregister(BroadcastReceiver receiver);
}

/*
 * Acts as a confirmable host that walks its playback callbacks in insertion order. It registers a
 * listener on each one only after the previous one reports ready, and it settles the confirmable
 * once.
 */
package uk.co.quarator.iplayer.playback;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.ui.confirm.Confirmable;
import uk.co.quarator.iplayer.common.ui.confirm.ConfirmableHost;
import uk.co.quarator.iplayer.playback.media.metadata.PlaybackCallbackRegistry;

public class PlaybackActionChain implements ConfirmableHost {
    private List<PlaybackCallbackRegistry> actions = new ArrayList<PlaybackCallbackRegistry>();

    @Override
    public void attach(final Confirmable confirmable) {
        // Actions must be added before attach; with none added, get(0) throws
        // IndexOutOfBoundsException.
        playFrom(0, confirmable);
    }

    // Runs the actions one after another; confirms after the last one, cancels on any failure
    private void playFrom(final int index, final Confirmable confirmable) {
        PlaybackCallbackRegistry callback = actions.get(index);
        callback.register(new PlaybackCallbackRegistry.Listener() {
            @Override
            public void onReady() {
                // With two actions, when index 0 is ready the check is 2 > 1, so index 1 runs;
                // when index 1 is ready the check is 2 > 2, which is false, so confirm is called.
                if (actions.size() > index + 1) {
                    playFrom(index + 1, confirmable);
                } else {
                    confirmable.confirm();
                }
            }

            @Override
            public void onFailure() {
                confirmable.cancel();
            }
        });
    }

    public void addAction(PlaybackCallbackRegistry action) {
        actions.add(action);
    }

}

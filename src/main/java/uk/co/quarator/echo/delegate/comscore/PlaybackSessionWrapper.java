/*
 * Holds one Comscore PlaybackSession: it sets content labels as the session's asset and, on each
 * call, returns the current asset in a new AssetWrapper.
 */
package uk.co.quarator.echo.delegate.comscore;

import com.comscore.streaming.PlaybackSession;

import java.util.HashMap;

public class PlaybackSessionWrapper {
    private final PlaybackSession session;

    public PlaybackSessionWrapper(PlaybackSession session) {
        this.session = session;
    }

    public AssetWrapper getAsset() {
        return new AssetWrapper(session.getAsset());
    }

    public void setAsset(HashMap<String, String> contentLabels) {
        this.session.setAsset(contentLabels);
    }

}

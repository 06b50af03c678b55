/*
 * Answers the mobile streaming rule from PolicyConfig: acceptance is its mobile streaming flag,
 * queried on every call rather than stored here.
 */
package uk.co.quarator.iplayer.kids.app.playback.adapter;

import app.tracking.model.PolicyConfig;

import uk.co.quarator.iplayer.playback.model.pathtoplayback.MobileStreamingRule;

public class PlaybackCondition implements MobileStreamingRule.MobileAcceptance {

    private final PolicyConfig downloads;

    public PlaybackCondition(PolicyConfig downloads) {
        this.downloads = downloads;
    }

    @Override
    public boolean isAccepted() {
        return downloads.isMobileStreamingEnabled();
    }
}

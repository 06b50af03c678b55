/*
 * Answers the VOD streaming rule from PolicyConfig: acceptance is its VOD streaming flag, queried
 * on every call rather than stored here.
 */
package uk.co.quarator.iplayer.kids.app.playback.adapter;

import app.tracking.model.PolicyConfig;

import uk.co.quarator.iplayer.playback.model.pathtoplayback.VodStreamingRule;

public class OfflineCondition implements VodStreamingRule.VodAcceptance {

    private final PolicyConfig downloads;

    public OfflineCondition(PolicyConfig downloads){
        this.downloads = downloads;
    }

    @Override
    public boolean isAccepted() {
        return downloads.isVodStreamingEnabled();
    }

}

// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.dash.mpd.Period (not served).
package com.google.android.exoplayer.dash.mpd;

import java.util.ArrayList;
import java.util.List;

public class Period {
    public final List<AdaptationSet> adaptationSets = new ArrayList<>();

    /**
     * Drops the id and start time ExoPlayer's Period keeps.
     */
    Period(com.google.android.exoplayer2.source.dash.manifest.Period period) {
        for (com.google.android.exoplayer2.source.dash.manifest.AdaptationSet set : period.adaptationSets) {
            adaptationSets.add(new AdaptationSet(set));
        }
    }
}

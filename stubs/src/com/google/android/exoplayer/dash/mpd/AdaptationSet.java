// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.dash.mpd.AdaptationSet (not served).
package com.google.android.exoplayer.dash.mpd;

import java.util.ArrayList;
import java.util.List;

public class AdaptationSet {
    public final int type;
    public final List<Representation> representations = new ArrayList<>();

    /**
     * Drops the set's id, which ExoPlayer's AdaptationSet keeps.
     */
    AdaptationSet(com.google.android.exoplayer2.source.dash.manifest.AdaptationSet set) {
        type = set.type;
        for (com.google.android.exoplayer2.source.dash.manifest.Representation representation : set.representations) {
            representations.add(new Representation(representation));
        }
    }
}

// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.dash.mpd.Representation (not served):
// a representation's media URI (its base URL against the manifest's).
package com.google.android.exoplayer.dash.mpd;

import android.net.Uri;

public class Representation {
    public final Uri uri;

    Representation(com.google.android.exoplayer2.source.dash.manifest.Representation representation) {
        uri = Uri.parse(representation.baseUrl);
    }
}

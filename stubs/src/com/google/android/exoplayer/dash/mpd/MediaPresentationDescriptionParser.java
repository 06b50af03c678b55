// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser
// (not served): the manifest is parsed by ExoPlayer 2.14.2's DashManifestParser.
package com.google.android.exoplayer.dash.mpd;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import java.io.IOException;
import java.io.InputStream;

public class MediaPresentationDescriptionParser {
    public MediaPresentationDescription parse(String connectionUrl, InputStream inputStream) throws IOException {
        return new MediaPresentationDescription(new DashManifestParser().parse(Uri.parse(connectionUrl), inputStream));
    }
}

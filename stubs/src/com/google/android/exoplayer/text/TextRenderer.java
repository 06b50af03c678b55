// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.text.TextRenderer (not served).
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {
    void onCues(List<Cue> cues);
}

// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.ParserException (not served).
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}

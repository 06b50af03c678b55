/*
 * Creates a fresh ExoPlayerMediaDecoder for each request, combining the context and factory fixed
 * at construction with the caller's user-agent builder.
 */
package uk.co.quarator.smpan;

import android.content.Context;

import uk.co.quarator.smpan.exoplayer.MediaPlayerFactory;
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder;

public class DefaultPlayerProvider implements PlayerProvider {
    private final Context context;
    private final MediaPlayerFactory userAgentFactory;

    public DefaultPlayerProvider(Context context, MediaPlayerFactory userAgentFactory) {
        this.context = context;
        this.userAgentFactory = userAgentFactory;
    }

    @Override
    public MediaPlayer3 createPlayer(UserAgentStringBuilder userAgentBuilder) {
        // Nothing is cached; each call constructs a new player.
        return new ExoPlayerMediaDecoder(context, userAgentFactory, userAgentBuilder);
    }
}

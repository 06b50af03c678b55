/*
 * Creates a MediaPlayer3 configured with the given user-agent builder.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.useragent.UserAgentStringBuilder;

public interface PlayerProvider {
    MediaPlayer3 createPlayer(UserAgentStringBuilder userAgentBuilder);
}

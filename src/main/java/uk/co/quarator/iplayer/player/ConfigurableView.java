/*
 * View settings for looping and the current track, plus a Kotlin callback registered through
 * whenComplete.
 */
package uk.co.quarator.iplayer.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata;

public interface ConfigurableView {
    void setLooping(boolean looping);

    void whenComplete(final Function0<Unit> action);

    void setTrack(EpisodeMetadata item);
}

/*
 * Reads and writes the current SubtitlesStatus.
 */
package uk.co.quarator.iplayer.player;

public interface SubtitlesController {
    void setSubtitlesStatus(SubtitlesStatus subtitlesStatus);

    SubtitlesStatus getSubtitlesStatus();
}

/*
 * Finds a programme's audio-described or signed version and reports the outcome to a
 * ButtonCallback.
 */
package uk.co.quarator.iplayer.common.episode.actions;

import uk.co.quarator.iplayer.common.model.Programme;

public interface ButtonSource {
    void lookupAudioDescribed(Programme input, ButtonCallback callback);

    void lookupSigned(Programme input, ButtonCallback callback);
}

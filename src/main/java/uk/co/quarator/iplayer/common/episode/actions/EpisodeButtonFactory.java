/*
 * Finds a programme's audio-described or signed version by scanning its versions for an exact
 * title match. It answers the callback before returning: with the first match, or with
 * onActionMissing when there is none. Both lookups share findAction and differ only in the title
 * string they search for.
 */
package uk.co.quarator.iplayer.common.episode.actions;

import uk.co.quarator.iplayer.common.model.Episode;
import uk.co.quarator.iplayer.common.model.Programme;

public class EpisodeButtonFactory implements ButtonSource {

    /**
     * Linear scan that returns the first version whose title equals the given string exactly, case
     * included. It returns null when nothing matches, including when the version list is empty.
     */
    private Episode findAction(Programme programme, String title) {
        Episode action = null;
        for (Episode version : programme.getVersions()) {
            if (version.getTitle().equals(title)) {
                action = version;
                break;
            }
        }
        return action;
    }

    @Override
    public void lookupAudioDescribed(Programme input, ButtonCallback callback) {
        Episode action = findAction(input, "audio-described");
        if (action == null) {
            callback.onActionMissing();
        } else {
            callback.onActionFound(action);
        }
    }

    @Override
    public void lookupSigned(Programme input, ButtonCallback callback) {
        Episode action = findAction(input, "signed");
        if (action == null) {
            callback.onActionMissing();
        } else {
            callback.onActionFound(action);
        }
    }

}

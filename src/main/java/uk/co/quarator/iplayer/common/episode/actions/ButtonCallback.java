/*
 * Receives the result of a version lookup: either the matching version or notice that none exists.
 */
package uk.co.quarator.iplayer.common.episode.actions;

import uk.co.quarator.iplayer.common.model.Episode;

public interface ButtonCallback {

    void onActionFound(Episode action);

    void onActionMissing();
}

/*
 * Contract for showing a programme, given the referrer that led to it.
 */
package uk.co.quarator.iplayer.kids.routing;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeNavigator {

    void navigateTo(Programme programme, uk.co.quarator.iplayer.common.episode.Referrer referrer);
}

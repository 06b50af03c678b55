/*
 * Supplies a playback observer for a given profile, and ProfilePickupPlayback asks it for one on
 * each setProfile call.
 */
package uk.co.quarator.iplayer.kids.pickupcache;

import uk.co.quarator.iplayer.kids.profile.model.Profile;

import app.playback.PlaybackObserver;

public interface ProfilePlaybackFactory {
   PlaybackObserver create(Profile profile);
}

/*
 * Forwards every playback observer call to a delegate, and setProfile replaces that delegate with
 * a new observer from the factory. Until setProfile first runs, calls go to the no-op listener.
 * After a switch, events reach only the observer built for the new profile.
 */
package uk.co.quarator.iplayer.kids.pickupcache;

import uk.co.quarator.iplayer.kids.profile.model.Profile;

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

import app.playback.NoOpPlaybackListener;
import app.playback.PlaybackObserver;
import app.playback.PositionCallback;
import app.stats.time.TimeInterval;

public class ProfilePickupPlayback implements PlaybackObserver {
   private final ProfilePlaybackFactory profileFactory;
   /**
    * Starts as the shared no-op listener, so calls made before the first setProfile need no null
    * check.
    */
   private PlaybackObserver delegate = NoOpPlaybackListener.NO_OP;

   public ProfilePickupPlayback(ProfilePlaybackFactory profileFactory) {
      this.profileFactory = profileFactory;
   }

   @Override
   public void onPlaybackStarted(PlaybackEvent playbackEvent) {
      delegate.onPlaybackStarted(playbackEvent);
   }

   @Override
   public void onPlaybackStopped(PlaybackEvent playbackEvent) {
      delegate.onPlaybackStopped(playbackEvent);
   }

   @Override
   public void resolveResumePosition(String uri, TimeInterval duration, PositionCallback callback) {
      delegate.resolveResumePosition(uri, duration, callback);
   }

   public void setProfile(Profile profile) {
      delegate = profileFactory.create(profile);
   }
}

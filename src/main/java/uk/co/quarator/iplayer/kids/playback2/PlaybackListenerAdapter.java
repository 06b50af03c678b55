/*
 * Adapts the router's route choices to the cast launcher, and only the cast route passes the
 * programme on to playEpisode.
 */
package uk.co.quarator.iplayer.kids.playback2;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.playback.cast.CastPlaybackLauncher;
import uk.co.quarator.iplayer.playback.routing.PlaybackRouter;

public class PlaybackListenerAdapter implements PlaybackRouter.PlaybackRoutes {

   private final CastPlaybackLauncher listener;

   /**
    * Package-private, so it is built only from this package, as KidsPlaybackPresenter does.
    */
   PlaybackListenerAdapter(CastPlaybackLauncher listener) {

      this.listener = listener;
   }

   @Override
   public void playOnNewPlayer(Programme programme) {
   }

   @Override
   public void playOnCast(Programme programme) {
      listener.playEpisode(programme);
   }
}

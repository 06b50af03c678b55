/*
 * Bridges a Kotlin Function1 to KidsPlaybackPresenter.onAcknowledged, so the router can report a
 * boolean back to the presenter.
 */
package uk.co.quarator.iplayer.kids.playback2;

import kotlin.jvm.functions.Function1;

public final class PresenterBooleanCallback implements Function1 {
   public final KidsPlaybackPresenter presenter;

   public PresenterBooleanCallback(KidsPlaybackPresenter kidsPlaybackPresenter) {
      presenter = kidsPlaybackPresenter;
   }

   @Override
   public final Object invoke(Object p1) {
      // The raw Function1 delivers an Object, so any argument that is neither a Boolean nor null
      // makes this cast throw ClassCastException.
      presenter.onAcknowledged((Boolean)p1);
      return null;
   }
}

/*
 * Turns each PlaybackItem it receives into a PathToPlaybackState and reports that state to a
 * listener. The constructor builds four playback rules once and builds one PhaseResolver over them
 * and the criteria store. accept asks that resolver for the item's phase and pairs the item and
 * phase in a new state. It then calls the listener synchronously, once per item.
 */
package uk.co.quarator.iplayer.kids.playback.path;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.playback.ConnectivityCheck;
import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.BillShockRule;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.MobileStreamingRule;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathConsumer;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackStateListener;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PhaseResolver;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackItem;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackRule;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.RrcAcceptanceRule;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.VodStreamingRule;

public class PathToPlaybackRunner implements PathConsumer {
   private final PathToPlaybackStateListener stateListener;
   private final PhaseResolver pathToPlayback;

   public PathToPlaybackRunner(PathToPlaybackStateListener stateListener,
                               PlayableCriteriaStore playableCriteriaStore,
                               VodStreamingRule.VodAcceptance vodAcceptance,
                               MobileStreamingRule.MobileAcceptance mobileAcceptance,
                               ConnectivityCheck connectivityCheck,
                               BillShockRule.BillShockAcceptance billShockAcceptance) {
      this.stateListener = stateListener;
      // The rules are added in a fixed order: VOD streaming, mobile streaming, RRC acceptance,
      // then bill shock. PhaseResolver receives the list in that order, so reordering these lines
      // changes what it sees.
      List<PlaybackRule> rules = new ArrayList<>();

      rules.add(new VodStreamingRule(vodAcceptance));
      // The same ConnectivityCheck instance is given to both the mobile streaming rule and the
      // bill shock rule.
      rules.add(new MobileStreamingRule(mobileAcceptance, connectivityCheck));
      rules.add(new RrcAcceptanceRule());
      rules.add(new BillShockRule(billShockAcceptance, connectivityCheck));
      this.pathToPlayback = new PhaseResolver(playableCriteriaStore, rules);
   }

   @Override
   public void accept(PlaybackItem playbackItem) {
      PathToPlaybackState.Phase phase = pathToPlayback.resolvePhase(playbackItem);
      // A new state object is built on each call rather than reused across items.
      PathToPlaybackState playbackState = new PathToPlaybackState(playbackItem, phase);
      stateListener.onStateChanged(playbackState);
   }
}

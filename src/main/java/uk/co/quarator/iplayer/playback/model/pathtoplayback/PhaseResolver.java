/*
 * Decides the next phase for a playback item by fetching its criteria and running the rule list in
 * order.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import java.util.List;

import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;

public class PhaseResolver {

    private final PlayableCriteriaStore criteriaStore;
    private final List<PlaybackRule> rules;

    public PhaseResolver(PlayableCriteriaStore criteriaStore, List<PlaybackRule> rules) {
        this.criteriaStore = criteriaStore;
        this.rules = rules;
    }

    // The first rule that yields a phase wins; if none does, the path is complete.
    public PathToPlaybackState.Phase resolvePhase(PlaybackItem path) {
        // Criteria are looked up once by episode id and shared by every rule evaluated below.
        final PlayableCriteriaStore.PlayableCriteria criteria = criteriaStore.getCriteria(path.getEpisodeId());
        PathToPlaybackState.Phase result = null;
        for (PlaybackRule rule : rules) {
            result = rule.evaluate(criteria, path);
            if (result != null) {
                break;
            }
        }
        // An empty rule list, or every rule returning null, gives COMPLETE, e.g. with no rules any
        // item is complete.
        return result == null ? PathToPlaybackState.Phase.COMPLETE : result;
    }
}

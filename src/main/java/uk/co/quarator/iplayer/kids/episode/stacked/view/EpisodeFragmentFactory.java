/*
 * Serves as the routing FragmentFactory for episodes by passing the programme and referrer to
 * EpisodeFragment.newInstance. The arguments are given in the opposite order, referrer first, to
 * match that method.
 */
package uk.co.quarator.iplayer.kids.episode.stacked.view;

import androidx.fragment.app.Fragment;

import uk.co.quarator.iplayer.common.episode.Referrer;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.episode.pip.view.EpisodeFragment;
import uk.co.quarator.iplayer.kids.routing.FragmentFactory;

public class EpisodeFragmentFactory implements FragmentFactory {
    @Override
    public Fragment createFragment(Programme programme, Referrer referrer) {
        return EpisodeFragment.newInstance(referrer, programme);
    }
}

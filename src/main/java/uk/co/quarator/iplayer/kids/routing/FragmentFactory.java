/*
 * Contract for building the fragment that displays a programme for a given referrer.
 */
package uk.co.quarator.iplayer.kids.routing;

import androidx.fragment.app.Fragment;

import uk.co.quarator.iplayer.common.model.Programme;

public interface FragmentFactory {

    Fragment createFragment(Programme programme, uk.co.quarator.iplayer.common.episode.Referrer referrer);

}

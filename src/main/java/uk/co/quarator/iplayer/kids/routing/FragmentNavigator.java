/*
 * Shows a programme by swapping the fragment built by the factory into the container view through
 * the supplied fragment manager.
 */
package uk.co.quarator.iplayer.kids.routing;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.R;

public class FragmentNavigator implements EpisodeNavigator {

    private FragmentManager fragmentManager;
    private FragmentFactory fragmentFactory;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentFactory fragmentFactory) {
        this.fragmentManager = fragmentManager;
        this.fragmentFactory = fragmentFactory;
    }

    @Override
    public void navigateTo(Programme programme, uk.co.quarator.iplayer.common.episode.Referrer referrer) {

        Fragment fragment = fragmentFactory.createFragment(programme, referrer);
        // The lookup happens before the replace, so the check below sees what the container held
        // before this call.
        Fragment containerResolver = fragmentManager.findFragmentById(R.id.container);
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.container, fragment);
        // Only add to the back stack when something is already shown in the container
        if (containerResolver != null) {
            // The first fragment is not put on the back stack, so back from it leaves the screen
            // rather than returning to an empty container. Later fragments can each be popped back
            // to the previous one.
            transaction.addToBackStack(null);
        }
        // commit is asynchronous, and it throws IllegalStateException if called after the host has
        // saved its state.
        transaction.commit();
    }
}

package uk.co.quarator.iplayer.navigation.bus.destinations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper;

/**
 * Replaces the content of containerId, adding to the back stack only when fragments are already shown.
 */
public class StackingFragmentNavigator implements FragmentNavigator {
    private final PolicyCheckWrapper config;
    private final int containerId;
    private final FragmentManager fragmentManager;

    public StackingFragmentNavigator(FragmentActivity currentActivity, PolicyCheckWrapper config, int containerId) {
        this.config = config;
        this.fragmentManager = currentActivity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    @Override
    public void navigate(DestinationProvider destinationProvider) {
        // The policy check runs before the transaction is built.
        config.check();
        // The destination must also be a Fragment, or the cast throws ClassCastException.
        Fragment destination = (Fragment) destinationProvider.getDestination();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(containerId, destination);

        List<Fragment> fragments = fragmentManager.getFragments();
        // A null list counts as empty, so addToBackStack is skipped when no fragments are present.
        boolean hasFragmentInBackstack = fragments != null && fragments.size() > 0;
        if (hasFragmentInBackstack) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commit();
    }
}

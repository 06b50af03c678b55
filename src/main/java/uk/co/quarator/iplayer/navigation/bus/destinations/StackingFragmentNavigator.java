package uk.co.quarator.iplayer.navigation.bus.destinations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper;

/**
 * Replaces the content of containerId, calling g(null) only when v0() already reports fragments.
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
        FragmentTransaction fragmentTransaction = fragmentManager.n().q(containerId, destination);

        List<Fragment> fragments = fragmentManager.v0();
        // A null list counts as empty, so g(null) is skipped when no fragments are present.
        boolean hasFragmentInBackstack = fragments != null && fragments.size() > 0;
        if (hasFragmentInBackstack) {
            fragmentTransaction.g(null);
        }

        fragmentTransaction.i();
    }
}

/*
 * Navigates by running the policy check, popping the activity's back stack, and then replacing the
 * container's fragment with the provider's destination. The replacement commits even if the
 * activity has already saved its state.
 */
package uk.co.quarator.iplayer.navigation.bus.destinations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper;

public class ClearingFragmentNavigator implements FragmentNavigator {
    private final PolicyCheckWrapper config;
    private final int containerId;
    private FragmentManager fragmentManager;

    public ClearingFragmentNavigator(FragmentActivity currentActivity, PolicyCheckWrapper config, int containerId) {
        this.config = config;
        this.fragmentManager = currentActivity.getSupportFragmentManager();
        this.containerId = containerId;
    }


    @Override
    public void navigate(DestinationProvider destinationProvider) {
        config.check();

        // Pop every back stack entry before showing the new destination
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }

        // The provider's Destination2 must be a Fragment, or this cast throws ClassCastException.
        Fragment destination = (Fragment) destinationProvider.getDestination();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(containerId, destination);
        // commitAllowingStateLoss lets the transaction commit after the activity has saved its
        // state, where commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();

    }

}

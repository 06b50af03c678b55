/*
 * Tests routing against a bare host activity that has one container view. A SimpleNavEventBus with
 * a modal subscriber starts activities. A stacking navigator and a clearing navigator share one
 * container and one policy check. The policy check only appends to checks, so the length of that
 * list counts the navigations that ran it. show flushes pending fragment transactions after each
 * navigate so that the assertions see settled state.
 */
package uk.co.quarator.iplayer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.navigation.ActivityDestinationListener;
import uk.co.quarator.iplayer.kids.navigation.destinations.SearchEvent;
import uk.co.quarator.iplayer.kids.search.SearchActivity;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.SimpleNavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.ClearingFragmentNavigator;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.destinations.FragmentNavigator;
import uk.co.quarator.iplayer.navigation.bus.destinations.StackingFragmentNavigator;
import uk.co.quarator.iplayer.navigation.bus.subscribers.ModalNavSubscriber;

/**
 * The shell's routing: modal events start their activity, the main shell's navigator clears the
 * back stack before each destination, the profile screens' navigator stacks them, and both run
 * the update policy first.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Gives the navigators a container with id R.id.content. Their fragment transactions place
     * pages into that view.
     */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content);
            setContentView(content);
        }
    }

    /**
     * An empty fragment that is also a Destination2, so a navigator can be handed it.
     */
    public static class Page extends Fragment implements uk.co.quarator.iplayer.navigation.bus.destinations.Destination2 {
    }

    /**
     * One entry is added each time either navigator runs the shared policy check.
     */
    private final List<String> checks = new ArrayList<>();

    private void show(FragmentNavigator navigator, Host host, Fragment page) {
        // navigate takes a supplier of the destination. The lambda hands back the given fragment,
        // which must be a Page or the cast throws.
        navigator.navigate(() -> (Page) page);
        // Fragment commits are asynchronous. Executing them now makes the back-stack count and the
        // fragment found in the container current for the asserts.
        host.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void aModalEventStartsItsActivity() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NavEventBus bus = new SimpleNavEventBus();
        // subscribeModal connects the listener to the bus, and the listener starts activities from
        // the host.
        new ModalNavSubscriber(new ActivityDestinationListener(host)).subscribeModal(bus);

        // The assert that follows relies on the event reaching the subscriber during post, with no
        // looper idling in between.
        bus.post(new SearchEvent());

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theClearingNavigatorLeavesNoBackStackAndTheStackingOneKeepsIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PolicyCheckWrapper policy = new PolicyCheckWrapper(() -> checks.add("checked"));
        FragmentNavigator stacking = new StackingFragmentNavigator(host, policy, R.id.content);
        FragmentNavigator clearing = new ClearingFragmentNavigator(host, policy, R.id.content);

        show(stacking, host, new Page());
        show(stacking, host, new Page());
        show(stacking, host, new Page());
        // Stacking three pages leaves two back-stack entries, one fewer than the number of pages
        // shown.
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());

        Page home = new Page();
        show(clearing, host, home);
        // The clearing navigator removes every entry the stacking one left before showing home,
        // and home ends up as the fragment in the container.
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(home, host.getSupportFragmentManager().findFragmentById(R.id.content));
        // Four navigations across both navigators give four checks, because the navigators share
        // the one wrapper.
        assertEquals(4, checks.size());
    }
}

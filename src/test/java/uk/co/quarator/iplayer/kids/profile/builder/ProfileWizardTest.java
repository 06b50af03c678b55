/*
 * Walks a new profile through Host's name, age and avatar steps, then reads it back from the
 * encrypted store with a fresh manager. Each step's fragment asks App for its controller. App
 * builds the controller from the params, with ProfileActions taken from the hosting activity. Host
 * turns selectProfile into the age route and openProfile into the avatar route, which is how
 * continue moves the test from name to age to avatar. The last step's continue ends in
 * saveAndNotify, which saves the profile and records it on Host.
 */
package uk.co.quarator.iplayer.kids.profile.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.profile.ProfileActions;
import uk.co.quarator.iplayer.kids.profile.ProfileActionsProvider;
import uk.co.quarator.iplayer.kids.profile.ProfileOperationListener;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;
import uk.co.quarator.iplayer.kids.profile.nav.ProfileAgeEntryRoute;
import uk.co.quarator.iplayer.kids.profile.nav.ProfileAvatarRoute;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

/**
 * A new profile goes through the wizard's three steps (name, then age, then avatar) and is saved
 * to the encrypted store, where it is found again after a restart.
 *
 * The wizard's fragments reach their controllers through the application as ControllerLauncher;
 * until KidsApplication's provider is in the build, App builds them the way the builder factories
 * do, and Host moves between the steps through the profile routes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileWizardTest.App.class)
public class ProfileWizardTest {

    /**
     * Picks the controller by params type. Anything that is not name or age params is cast to
     * AvatarFragmentParams.
     */
    public static class App extends Application implements ControllerLauncher {
        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            Object controller;
            if (params instanceof NameEntryFragmentParams) {
                NameEntryFragmentParams p = (NameEntryFragmentParams) params;
                // The name step takes the draft straight from its params, while the age and avatar
                // steps read it from their argument bundles.
                controller = new ProfileNameEntryFragmentController(p.getActivity(), p.getDraftProfile(),
                        actions(p.getActivity()), () -> { }, p.getBootstrapView());
            } else if (params instanceof AgeEntryParams) {
                AgeEntryParams p = (AgeEntryParams) params;
                // The draft is held under "draft_profile" as a Serializable, and its age seeds the
                // age step's initial choice.
                Profile draft = (Profile) p.getArguments().getSerializable("draft_profile");
                controller = new ProfileAgeEntryFragmentController(p.getActivity(), draft,
                        actions(p.getActivity()), () -> { }, p.getBootstrapView(), draft.getAge());
            } else {
                AvatarFragmentParams p = (AvatarFragmentParams) params;
                Profile draft = (Profile) p.getArgs().getSerializable("draft_profile");
                // The avatar controller also receives the paged avatar helper carried by its
                // params.
                controller = new ProfileAvatarFragmentController(p.getActivity(), p.getBootstrapView(), draft,
                        () -> { }, actions(p.getActivity()), p.getPagedAvatarHelper());
            }
            result.invoke(new Success<>((C) controller));
        }

        /**
         * Every step's actions come from the hosting activity, which must implement
         * ProfileActionsProvider, as Host does.
         */
        private static ProfileActions actions(AppCompatActivity activity) {
            return ((ProfileActionsProvider) activity).getProfileActions();
        }
    }

    /** Hosts the wizard; the next step is the destination of the route the step asks for. */
    public static class Host extends AppCompatActivity implements ProfileActionsProvider, ProfileOperationListener {
        /**
         * Set by saveAndNotify so the test can check what the last step handed over; it stays null
         * until then.
         */
        Profile saved;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A plain FrameLayout with the id R.id.content, the container that show replaces into.
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content);
            setContentView(content);
        }

        void show(NavEvent route) {
            // The route wraps its destination twice. The inner value must be a Fragment, and
            // commitNow swaps it in before show returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, (Fragment) route.getDestination().getDestination()).commitNow();
        }

        @Override
        public ProfileActions getProfileActions() {
            // Each call returns a new ProfileActions that routes to this Host. The four empty
            // methods do nothing.
            return new ProfileActions() {
                @Override public void selectProfile(Profile profile) { show(new ProfileAgeEntryRoute(profile)); }
                @Override public void openProfile(Profile profile) { show(new ProfileAvatarRoute(profile)); }
                @Override public void saveAndNotify(Profile profile) {
                    // Saved through a manager from ProfileFactory, the same encrypted store that
                    // the test reads back.
                    ProfileFactory.create(Host.this).saveProfile(profile);
                    saved = profile;
                }
                @Override public void notifyUpdated(Profile profile) { }
                @Override public void openProfileList() { }
                @Override public void addProfile() { }
                @Override public void editProfile(Profile profile) { }
            };
        }

        @Override public void onComplete() { }
        @Override public void onFailed() { }
    }

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        forgetCachedProfiles();
    }

    @Test
    public void aProfileMadeInTheThreeStepsIsStoredAndReadBackAfterARestart() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Starts the wizard at the name step, with an empty Profile as the draft.
        host.show(new uk.co.quarator.iplayer.kids.profile.nav.ProfileNameEntryRoute(new Profile()));

        // Name: continue stays off until a name is typed.
        assertFalse(host.findViewById(R.id.continue_button).isEnabled());
        ((EditText) host.findViewById(R.id.name_input)).setText("  Robin ");
        // The typed name has spaces on both sides, yet the saved name is checked as "Robin", so
        // the steps trim it before saving.
        host.findViewById(R.id.continue_button).performClick();
        // Idling lets the age step's fragment finish setting up before its buttons are read.
        idle();

        // Age: the sixth button is age 6.
        assertFalse(host.findViewById(R.id.continue_button).isEnabled());
        host.findViewById(R.id.six_button).performClick();
        // The age step marks the chosen button as selected, and the read-back expects age 6.
        assertTrue(host.findViewById(R.id.six_button).isSelected());
        host.findViewById(R.id.continue_button).performClick();
        idle();

        // Avatar: the page shown when continue is pressed is the avatar chosen.
        ViewPager pager = host.findViewById(R.id.avatar_pager);
        // Eight avatar pages. The test turns to page 2, which the read-back expects as entry 2 of
        // UserProfileAvatar's list.
        assertEquals(8, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        // There is no idle after this click, because saved is read at once, so the save must
        // complete within the click.
        host.findViewById(R.id.continue_button).performClick();

        assertEquals("Robin", host.saved.getName());
        // Clears the cache, so the read-back decodes the preferences written by Host's save.
        forgetCachedProfiles();
        Map<Long, Profile> profiles = ProfileFactory.create(context).getProfiles();
        assertEquals(1, profiles.size());
        Profile read = profiles.values().iterator().next();
        assertEquals("Robin", read.getName());
        assertEquals(6, read.getAge());
        // Page index 2 maps to getAvatars().get(2): the page showing when continue is pressed is
        // the avatar stored.
        assertEquals(UserProfileAvatar.getAvatars().get(2), read.getAvatar());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manager caches profiles in a static field for the life of the process. */
    private static void forgetCachedProfiles() throws Exception {
        // setAccessible lets the test write the field whatever its access. A null target is
        // accepted because the field is static.
        Field cache = ProfileManager.class.getDeclaredField("profilesCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }
}

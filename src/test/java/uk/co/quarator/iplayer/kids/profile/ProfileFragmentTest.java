/*
 * Renders ProfileFragment in a bare AppCompatActivity and checks the greeting, the animated avatar
 * and the two buttons that start ProfileSwitcherActivity. Before the fragment is added, setUp
 * saves one profile to the encrypted store and makes it current. App answers the fragment's
 * controller request by calling the result callback at once, so the checks can run right after the
 * main looper is idled.
 */
package uk.co.quarator.iplayer.kids.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pl.droidsonroids.gif.GifDrawable;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;

/**
 * The "Me" page shows the current profile's name and animated avatar, and opens the switcher
 * (modal) to switch or to edit that profile.
 *
 * ProfileFragment reaches its controller through the application as ControllerLauncher; until
 * KidsApplication's provider is in the build, App builds it the way createProfileFragmentController
 * does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileFragmentTest.App.class)
public class ProfileFragmentTest {
    /**
     * Ignores controllerClass and always answers with a ProfileFragmentController. The params must
     * be an ActivityContainer, or the cast throws.
     */
    public static class App extends Application implements ControllerLauncher {
        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            ActivityContainer p = (ActivityContainer) params;
            // The manager comes from ProfileFactory on this application, so it reads the same
            // store that setUp wrote to. The last argument is a callback that does nothing.
            result.invoke(new Success<>((C) new ProfileFragmentController(p.getActivity(), p.getContainerView(), ProfileFactory.create(this), () -> { })));
        }
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The store's key depends on ANDROID_ID, so it is fixed before any manager exists. The
        // save here and the fragment's read then use the same key.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // Clearing the cached profiles keeps a map left by an earlier test in the same process
        // from being returned instead of the store's contents.
        Field cache = ProfileManager.class.getDeclaredField("profilesCache");
        cache.setAccessible(true);
        cache.set(null, null);
        ProfileManager profiles = ProfileFactory.create(context);
        Profile robin = new Profile(0, "Robin", 6, UserProfileAvatar.getAvatars().get(2));
        profiles.saveProfile(robin);
        profiles.setCurrentProfile(robin);
    }

    @Test
    public void theMePageShowsTheCurrentProfileAndOpensTheSwitcher() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();
        // Runs the work posted to the main looper during the commit, so the views are filled in
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The heading is "Hello " followed by the current profile's name.
        assertEquals("Hello Robin", ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        // A GifDrawable from android-gif-drawable means the avatar is shown animated.
        assertTrue(((ImageView) activity.findViewById(R.id.avatar_image)).getDrawable() instanceof GifDrawable);
        activity.findViewById(R.id.edit_profile_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent started by the chooser button.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileSwitcherActivity.class.getName(), edit.getComponent().getClassName());
        // With a default of false, the check fails when the extra is absent.
        assertTrue(edit.getBooleanExtra("edit_current_profile_immediately", false));
        activity.findViewById(R.id.profile_chooser_button).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("modal_mode", false));
    }
}

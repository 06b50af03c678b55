/*
 * Opens WhatsNewActivity with a profile manager that holds a six-year-old profile, closes it, and
 * asks a freshly built presenter whether What's New is still due. It asks again after a second
 * profile becomes current. App answers every controller launch with a WhatsNewLauncher over the
 * static profiles and with no developer flags, so App.profiles must be set before the activity is
 * built.
 */
package uk.co.quarator.iplayer.kids.whatsnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;
import uk.co.quarator.iplayer.kids.whatsnew.activity.WhatsNewActivity;
import uk.co.quarator.iplayer.kids.whatsnewlaunch.WhatsNewLauncher;
import uk.co.quarator.iplayer.kids.x.whatsnew.WhatsNewModule;

/**
 * What's New shows until the current profile closes it; another profile still gets it.
 *
 * Until KidsApplication's provider is in the build, App builds the launcher the way
 * createWhatsNewLauncher does (the profiles and the developer settings as feature flags).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WhatsNewTest.App.class)
public class WhatsNewTest {

    public static class App extends Application implements ControllerLauncher {
        /**
         * Static so that the test and the application Robolectric creates see the same manager.
         * The test writes it, and launch and due read it.
         */
        static ProfileManager profiles;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            // params are cast to FragmentActivity, so any launch request that passes something
            // else throws.
            result.invoke(new Success<>((C) new WhatsNewLauncher((FragmentActivity) params, profiles, ScreenFixture.NO_DEVELOPER_FLAGS)));
        }
    }

    /**
     * Nothing is cached between calls. Each call builds a new module and presenter, so isActive
     * reflects the current profile at the moment of the call.
     */
    private boolean due(FragmentActivity activity) {
        return new WhatsNewModule(activity, ScreenFixture.NO_DEVELOPER_FLAGS, App.profiles).createPresenter().isActive();
    }

    @Test
    public void closingWhatsNewMarksItSeenForThatProfileOnly() throws ReflectiveOperationException {
        App.profiles = ScreenFixture.profileOfAge(RuntimeEnvironment.getApplication(), 6);
        WhatsNewActivity screen = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        assertTrue(due(screen));
        // While What's New is due, the screen shows its content view.
        assertNotNull(screen.findViewById(R.id.whats_new_content));

        screen.findViewById(R.id.whats_new_close).performClick();

        // The close button finishes the activity as well as recording that What's New was seen.
        assertTrue(screen.isFinishing());
        assertFalse(due(screen));
        // Saving this profile and making it current is enough for due to turn true again, with the
        // same activity and no reload.
        Profile sibling = new Profile(0, "Sam", 4, UserProfileAvatar.getDefaultAvatar());
        App.profiles.saveProfile(sibling);
        App.profiles.setCurrentProfile(sibling);
        assertTrue(due(screen));
    }
}

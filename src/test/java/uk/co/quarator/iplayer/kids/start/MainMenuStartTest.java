package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.ui.tabs.ConfigurableViewPager;
import uk.co.quarator.iplayer.downloads.NoOpDownloadRepository;
import uk.co.quarator.iplayer.downloads.details.IntentProvider;
import uk.co.quarator.iplayer.kids.MainActivity;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsFragment;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.newapp.factories.DownloadsNavigatorFactory;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;

/**
 * With a profile current, the main screen (as the profile switcher opens it) shows Home; its menu
 * swaps the content or opens Settings and Search, with no cast route the cast button stays hidden;
 * the download notification's deep links open Downloads on their tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class MainMenuStartTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = Launch.server(config -> { });
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    /** Screens left open still receive their feeds from other threads; they land before the next test. */
    @After
    public void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 50 && i < 1500; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theMenuSwapsTheContentOrOpensItsScreens() throws Exception {
        AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("HomeFragment", content(main).getClass().getSimpleName());

        button(main, "Shows").performClick();
        assertEquals("ShowsFragment", content(main).getClass().getSimpleName());
        button(main, "Me").performClick();
        assertEquals("ProfileFragment", content(main).getClass().getSimpleName());
        button(main, "Downloads").performClick();
        assertTrue(content(main) instanceof DownloadsFragment);
        button(main, "Home").performClick();
        assertEquals("HomeFragment", content(main).getClass().getSimpleName());

        View cast = main.getWindow().getDecorView().findViewWithTag(main.getString(R.string.cast_button_tag));
        assertEquals(View.GONE, cast.getVisibility());

        button(main, "Settings").performClick();
        assertEquals("SettingsDialogActivity", started(main));
        button(main, "Search").performClick();
        assertEquals("SearchActivity", started(main));
    }

    @Test
    public void theNotificationDeepLinksOpenDownloadsOnTheirTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IntentProvider intents = DownloadsNavigatorFactory.createDownloadsNavigator(context, new NoOpDownloadRepository()).getNotificationIntentProvider();
        assertEquals(0, tab(main(intents.getShareIntent())));
        assertEquals(1, tab(main(intents.getPlayIntent())));
    }

    private static AppCompatActivity main(Intent intent) throws Exception {
        // A device with its storage mounted, where downloads are on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launch.loaded();
        ProfileManager profiles = ProfileFactory.create(RuntimeEnvironment.getApplication());
        if (profiles.getCurrentProfile() == null) {
            Profile robin = new Profile(0, "Robin", 6, UserProfileAvatar.getAvatars().get(2));
            profiles.saveProfile(robin);
            profiles.setCurrentProfile(robin);
        }
        AppCompatActivity main = (AppCompatActivity) Start.open(intent);
        idle();
        return main;
    }

    private static Fragment content(AppCompatActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static int tab(AppCompatActivity main) {
        assertTrue(content(main) instanceof DownloadsFragment);
        return ((ConfigurableViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static String started(AppCompatActivity main) {
        idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static View button(AppCompatActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.menu_bar).findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(view -> !title.contentEquals(view.getContentDescription()));
        assertEquals(title, 1, found.size());
        return found.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

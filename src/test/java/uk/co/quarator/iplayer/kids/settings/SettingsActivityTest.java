package uk.co.quarator.iplayer.kids.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.settings.StatsSettings;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.configuration.StandInConfiguration;
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsActivity;

/**
 * The settings screen from R.xml.preferences: each checkbox is stored in the default preferences,
 * the links open the endpoints' terms, privacy, cookies and help URLs, and More Apps opens its
 * page; the developer section is never shown.
 *
 * SettingsFragment reaches its controller through the application as ControllerLauncher; until
 * KidsApplication's provider is in the build, App builds it the way
 * SettingsFragmentControllerFactory does, from the configuration fetched from the stand-in server
 * and with downloads enabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingsActivityTest.App.class)
public class SettingsActivityTest {

    public static class App extends Application implements ControllerLauncher {
        static ConfigComponents configuration;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            SettingsControllerParams p = (SettingsControllerParams) params;
            DownloadRepository downloads = (DownloadRepository) Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[] {DownloadRepository.class}, (proxy, method, args) -> method.getName().equals("isEnabled") ? true : null);
            result.invoke(new Success<>((C) new SettingsFragmentController(p.getActivity(), configuration, () -> { }, downloads,
                    p.getPreferenceFragment(), new StatsSettings(PreferenceManager.getDefaultSharedPreferences(this)))));
        }
    }

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(StubServer.configuredPort());
        context = RuntimeEnvironment.getApplication();
        App.configuration = StandInConfiguration.load(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachPreferenceIsStoredAndEachLinkOpens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        for (String key : new String[] {"programme_downloads_enabled", "downloads_high_quality", "auto_play_on", "privacy_share_stats_checkbox"}) {
            CheckBoxPreference checkBox = settings.findPreference(key);
            boolean before = checkBox.isChecked();
            checkBox.performClick();
            assertEquals(key, !before, preferences.getBoolean(key, before));
        }
        assertNull(settings.findPreference("dev_settings_section"));

        String[][] links = {{"settings_more_terms", "/legal/terms-of-use"}, {"settings_privacy_notice", "/legal/privacy-notice"},
                {"settings_privacy_and_cookies", "/legal/privacy-and-cookies"}, {"settings_more_help", "/help/mobile?android=1.109.0"}};
        for (String[] link : links) {
            ((Preference) settings.findPreference(link[0])).performClick();
            assertEquals(link[0], server.baseUrl() + link[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }

        ((Preference) settings.findPreference("settings_more_apps")).performClick();
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

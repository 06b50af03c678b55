/*
 * Launches the settings screen, its lock and the More Apps page as real activities, with App as
 * the Robolectric application. App answers each controller request by passing App.services to the
 * matching factory. setUp builds App.services as an AppComponent proxy that hands out the
 * configuration loaded from the local server, the profile store, a no-op StatsBundle, the stats
 * settings and a downloads proxy. setUp must run before any activity is built. The digits and type
 * helpers read the lock's words as digits and enter them.
 */
package uk.co.quarator.iplayer.kids.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import app.player.events.StatsBundle;
import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.settings.DownloadsSettingsKtKt;
import uk.co.quarator.iplayer.common.settings.SettingsStore;
import uk.co.quarator.iplayer.common.settings.StatsSettingsKtKt;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.configuration.StandInConfiguration;
import uk.co.quarator.iplayer.kids.newapp.AppComponent;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;
import uk.co.quarator.iplayer.kids.settings.moreapps.ControllerParams;
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsActivity;
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsControllerFactory;
import uk.co.quarator.iplayer.kids.settings.moreapps.MoreAppsFragmentController;

/**
 * The settings screen stores each preference toggled, the settings lock opens it only on the right
 * digits, and More Apps loads the endpoints' URL with the product for the current profile's age.
 *
 * The screens reach their controllers through the application as ControllerLauncher; until
 * KidsApplication's provider is in the build, App hands them from the real factories, given the
 * services they read (the configuration fetched from the stand-in server, the profile store, the
 * stats settings and downloads that are switched on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingsScreensTest.App.class)
public class SettingsScreensTest {
    /**
     * A word's index in this list is the digit it stands for on the lock's label.
     */
    private static final List<String> WORDS =
            Arrays.asList("Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");

    /**
     * Robolectric creates this application instance itself, so everything it needs is read from
     * the static field that setUp fills.
     */
    public static class App extends Application implements ControllerLauncher {
        /**
         * Replaced in every setUp, so each test's screens get that test's profile store and
         * configuration.
         */
        static AppComponent services;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            Object controller;
            // The factory is chosen by the requested class. Any class other than the two settings
            // controllers is treated as More Apps, so its params are cast to ControllerParams.
            if (controllerClass == SettingsFragmentController.class) {
                controller = SettingsFragmentControllerFactory.INSTANCE.create((SettingsControllerParams) params, services);
            } else if (controllerClass == SettingsLockController.class) {
                controller = SettingsLockControllerFactory.INSTANCE.create((AppCompatActivity) params, services);
            } else {
                controller = MoreAppsControllerFactory.INSTANCE.createController((ControllerParams) params, services);
            }
            // The result is invoked before launch returns, so the screen receives its controller
            // within the same call.
            result.invoke(new Success<>((C) controller));
        }
    }

    private StubServer server;
    private ProfileManager profiles;
    private SettingsStore statsSettings;

    @Before
    public void setUp() throws Exception {
        // The loaded configuration's URLs are expected at server.baseUrl(), which the More Apps
        // test builds its expected address from.
        server = StubServer.start(StubServer.configuredPort());
        Context context = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID before any profile or settings object is created.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // profilesCache is static, since it is set with a null instance. Clearing it keeps
        // profiles cached by an earlier test in the same JVM out of this test's ProfileFactory.
        Field cache = ProfileManager.class.getDeclaredField("profilesCache");
        cache.setAccessible(true);
        cache.set(null, null);
        profiles = ProfileFactory.create(context);
        statsSettings = StatsSettingsKtKt.createStatsSettings(context);
        ConfigComponents configuration = StandInConfiguration.load(context);
        StatsBundle stats = new StatsBundle((page, title, subtitle, type, metadata) -> { }, event -> { }, action -> { }, enabled -> { });
        // The downloads proxy answers isEnabled with true and every other method with null.
        DownloadRepository downloads = (DownloadRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DownloadRepository.class}, (proxy, method, args) -> method.getName().equals("isEnabled") ? true : null);
        // Maps AppComponent getters to the objects above by method name, and getPlayerFactory
        // hands back the StatsBundle. Any other getter throws UnsupportedOperationException naming
        // the method.
        App.services = (AppComponent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AppComponent.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfiguration": return configuration;
                        case "getProfile": return profiles;
                        case "getPlayerFactory": return stats;
                        case "getSettings": return statsSettings;
                        case "getDownloads": return downloads;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachPreferenceToggledIsStored() {
        AppCompatActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idled so the settings fragment is attached before it is looked up under R.id.content.
        idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);

        // Each of the four keys must start checked. One click must then store false, which is read
        // with true as the default so that a missing value fails the check.
        for (String key : Arrays.asList("programme_downloads_enabled", "downloads_high_quality", "auto_play_on", "privacy_share_stats_checkbox")) {
            CheckBoxPreference preference = fragment.findPreference(key);
            assertTrue(key, preference.isChecked());
            preference.performClick();
            assertFalse(key, stored.getBoolean(key, true));
        }
        // After the loop, the downloads settings report no cellular use and the stats settings
        // report off. Both are read through their own stores rather than the raw preferences.
        assertFalse(DownloadsSettingsKtKt.createDownloadsSettings(activity).isCellularAllowed());
        assertFalse(statsSettings.isEnabled());
        assertNull(fragment.findPreference("dev_settings_section"));
    }

    @Test
    public void theLockOpensTheSettingsOnlyOnTheRightDigits() {
        AppCompatActivity closed = Robolectric.buildActivity(SettingsDialogActivity.class).setup().get();
        idle();
        // Closing the lock must start nothing and finish the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        idle();
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertTrue(closed.isFinishing());

        AppCompatActivity passed = Robolectric.buildActivity(SettingsDialogActivity.class).setup().get();
        idle();
        Dialog lock = ShadowDialog.getLatestDialog();
        String digits = digits(lock);
        // The first digit is raised by one, wrapping 9 to 0, for example "3139" becomes "4139".
        // The wrong code must leave the activity open with nothing started.
        type(lock, (char) ('0' + (digits.charAt(0) - '0' + 1) % 10) + digits.substring(1));
        assertNull(shadowOf(passed).getNextStartedActivity());
        assertFalse(passed.isFinishing());

        // The same dialog then takes the right digits. setText hands over the whole code in one
        // change.
        type(lock, digits);
        Intent opened = shadowOf(passed).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // A pass starts SettingsActivity and finishes the lock activity.
        assertTrue(passed.isFinishing());
    }

    @Test
    public void moreAppsLoadsTheProductForTheProfilesAge() {
        // Each expected URL is this prefix plus the product name.
        String moreApps = server.baseUrl() + "/more-apps?app=kids&platform=android&product=";
        // With the profile store as setUp leaves it, the page asks for cbeebies.
        assertEquals(moreApps + "cbeebies", moreAppsUrl());
        // Ages 6 and 7 sit on either side of the switch: 6 expects cbeebies and 7 expects cbbc.
        // Each profile is saved and made current before a new activity reads it.
        for (int age : new int[]{6, 7}) {
            Profile profile = new Profile(0, "Age" + age, age, UserProfileAvatar.getAvatars().get(1));
            profiles.saveProfile(profile);
            profiles.setCurrentProfile(profile);
            assertEquals(moreApps + (age >= 7 ? "cbbc" : "cbeebies"), moreAppsUrl());
        }
    }

    private static String moreAppsUrl() {
        // A new activity is built on each call, so it reads whichever profile is current at that
        // moment.
        AppCompatActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        idle();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String digits(Dialog lock) {
        // Builds the code from the label, for example "Three - One - Three - Nine" gives "3139".
        StringBuilder digits = new StringBuilder();
        for (String word : ((TextView) lock.findViewById(R.id.pin_label)).getText().toString().split(" - ")) {
            digits.append(WORDS.indexOf(word));
        }
        return digits.toString();
    }

    private static void type(Dialog lock, String digits) {
        ((EditText) lock.findViewById(R.id.invisible_input)).setText(digits);
        // Moving the clock one second also runs delayed work the lock posts, such as clearing a
        // refused entry, before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

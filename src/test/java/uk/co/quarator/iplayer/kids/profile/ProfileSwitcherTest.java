/*
 * Opens ProfileSwitcherActivity with two saved profiles, Robin (current) and Sam, and drives it by
 * clicking the buttons it renders. App answers each controller request by the type of its params
 * and passes the real factories an AppComponent. setUp builds that AppComponent as a dynamic proxy
 * returning the test's configuration, profile manager, stats bundle and download repository. A
 * StubServer runs during each test because the configuration is loaded from it, and tearDown stops
 * it. The tests cover choosing a profile, then edit mode's delete dialog and name step.
 */
package uk.co.quarator.iplayer.kids.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

import app.player.events.StatsBundle;
import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.downloads.NoOpDownloadRepository;
import uk.co.quarator.iplayer.kids.MainActivity;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.configuration.StandInConfiguration;
import uk.co.quarator.iplayer.kids.newapp.AppComponent;
import uk.co.quarator.iplayer.kids.profile.builder.NameEntryFragmentParams;
import uk.co.quarator.iplayer.kids.profile.builder.ProfileNameEntryFragment;
import uk.co.quarator.iplayer.kids.profile.builder.ProfileNameEntryFragmentFactory;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;

/**
 * In the profile switcher a profile is chosen (it becomes the current one and the main screen
 * opens), and in edit mode a profile opens its name step or is deleted after its dialog.
 *
 * The switcher and its chooser reach their controllers through the application as
 * ControllerLauncher; until KidsApplication's provider is in the build, App hands them from the
 * real factories, given the services they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileSwitcherTest.App.class)
public class ProfileSwitcherTest {
    public static class App extends Application implements ControllerLauncher {
        /**
         * Static so setUp can set it before the activity is built; each test replaces it with a
         * new proxy.
         */
        static AppComponent services;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            // Switcher params and chooser args go to their own factories. Any other params are
            // cast to NameEntryFragmentParams, so an unexpected type throws ClassCastException.
            // controllerClass is never consulted.
            Object controller = params instanceof ProfileSwitcherParams
                    ? ProfileSwitcherControllerFactoryKt.createProfileSwitcherController((ProfileSwitcherParams) params, services)
                    : params instanceof ProfileChooserArgs
                    ? ProfileChooserFragmentControllerFactoryKt.createProfileChooserFragmentController((ProfileChooserArgs) params, services)
                    : ProfileNameEntryFragmentFactory.INSTANCE.createNameEntryFragment((NameEntryFragmentParams) params, services);
            // The controller is delivered during the launch call itself, not later.
            result.invoke(new Success<>((C) controller));
        }
    }

    private StubServer server;
    private ProfileManager profiles;

    @Before
    public void setUp() throws Exception {
        // Started before the configuration is loaded below, because that load reads from this
        // server.
        server = StubServer.start(StubServer.configuredPort());
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // Clears the cached profiles, so this test's manager starts from the store rather than
        // from a map left by an earlier test.
        Field cache = ProfileManager.class.getDeclaredField("profilesCache");
        cache.setAccessible(true);
        cache.set(null, null);
        profiles = ProfileFactory.create(context);
        Profile robin = new Profile(0, "Robin", 6, UserProfileAvatar.getAvatars().get(2));
        profiles.saveProfile(robin);
        // Sam, age 8, with avatar index 4, is saved but not made current, so the switcher lists
        // two profiles with Robin as current.
        profiles.saveProfile(new Profile(0, "Sam", 8, UserProfileAvatar.getAvatars().get(4)));
        profiles.setCurrentProfile(robin);
        ConfigComponents configuration = StandInConfiguration.load(context);
        // Four listeners that do nothing, so any stats calls the controllers make have no effect.
        StatsBundle stats = new StatsBundle((page, title, subtitle, type, metadata) -> { }, event -> { }, action -> { }, enabled -> { });
        NoOpDownloadRepository downloads = new NoOpDownloadRepository();
        // Only the four method names below are answered. Any other AppComponent call throws
        // UnsupportedOperationException carrying the method's name, so a factory that needs
        // another service fails at once.
        App.services = (AppComponent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AppComponent.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfiguration": return configuration;
                        case "getProfile": return profiles;
                        case "getPlayerFactory": return stats;
                        case "getDownloads": return downloads;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @After
    public void tearDown() {
        // Stops the server from setUp, so each test starts its own server on the configured port.
        server.stop();
    }

    @Test
    public void aChosenProfileBecomesCurrentAndOpensTheMainScreen() {
        AppCompatActivity switcher = open();
        // Outside edit mode, clicking a profile chooses it.
        profileButton(switcher, "Sam").performClick();

        // Read through the same manager that saved the profiles, so the switch is visible here.
        assertEquals("Sam", profiles.getCurrentProfile().getName());
        Intent main = shadowOf(switcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The switcher finishes itself after starting MainActivity.
        assertTrue(switcher.isFinishing());
    }

    @Test
    public void inEditModeAProfileOpensItsNameStepOrIsDeleted() {
        AppCompatActivity switcher = open();
        // Turns on edit mode from the options menu. Idling then lets the rows redraw with their
        // delete buttons.
        shadowOf(switcher).clickMenuItem(R.id.edit_button);
        idle();
        // The button's parent is Sam's row, which also holds that row's delete button.
        View sam = (View) profileButton(switcher, "Sam").getParent();
        assertEquals(View.VISIBLE, sam.findViewById(R.id.delete_button).getVisibility());

        sam.findViewById(R.id.delete_button).performClick();
        idle();
        // Deleting asks for confirmation. That prompt is the latest dialog shown, cast to the
        // androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes Sam from the store, so the checks below see only Robin.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, profiles.getProfiles().size());
        assertEquals("Robin", profiles.getProfiles().values().iterator().next().getName());

        // Still in edit mode, clicking a profile opens its name step instead of choosing it.
        profileButton(switcher, "Robin").performClick();
        idle();
        assertTrue(switcher.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ProfileNameEntryFragment);
        // The name field is prefilled with the profile's current name.
        assertEquals("Robin", ((TextView) switcher.findViewById(R.id.name_input)).getText().toString());
    }

    private static AppCompatActivity open() {
        // setup drives the activity to resumed and visible. Idling then runs the controller work
        // it posted.
        AppCompatActivity switcher = Robolectric.buildActivity(ProfileSwitcherActivity.class).setup().get();
        idle();
        return switcher;
    }

    private static TextView profileButton(AppCompatActivity switcher, String name) {
        // A profile may sit in either of the two lists, so both are searched in order.
        for (int row : new int[]{R.id.profile_list_one, R.id.profile_list_two}) {
            ViewGroup list = switcher.findViewById(row);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView button = list.getChildAt(i).findViewById(R.id.profile_button);
                // Children without a profile_button are skipped, and the first button whose text
                // equals the name is returned.
                if (button != null && button.getText().toString().equals(name)) {
                    return button;
                }
            }
        }
        // Fails the test and names the profile that had no button.
        throw new AssertionError("no profile button " + name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package uk.co.quarator.iplayer.kids.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;

/**
 * The README's start command: `mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 * The stand-in server comes up, Robolectric creates the application named in the manifest, and the
 * launcher activity of the manifest starts. Each screen the app then opens is started as Android
 * starts it (the splash's video surface is created as the system would create it); what each
 * shows is printed and a screenshot saved under target/start/, until the profile switcher, the
 * first screen a user works with.
 * Not a *Test class: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String FIRST_SCREEN = "uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity";

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.configuredPort());
        try {
            System.out.println("Stand-in server at " + server.baseUrl());
            // Every device has an ANDROID_ID (the profile store's key uses it); Robolectric's has none.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e1f0b7d2468");
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int screen = 1; next != null && screen <= 5; screen++) {
                Activity activity = open(next);
                show(screen, activity);
                if (activity.getClass().getName().equals(FIRST_SCREEN)) {
                    return;
                }
                next = nextScreen(activity);
            }
            System.out.println("Stopped before the profile switcher.");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The system creates the surfaces of SurfaceViews once they are laid out (the splash's
        // video starts there).
        for (SurfaceView surface : views(activity.getWindow().getDecorView(), SurfaceView.class)) {
            SurfaceHolder holder = surface.getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        return activity;
    }

    /** Runs the main looper until the activity starts another one (answers come from other threads). */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void show(int number, Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + number + ": " + activity.getClass().getSimpleName());
        for (TextView text : views(root, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            }
        }
        File file = new File("target/start/" + number + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file.getAbsolutePath());
    }

    static <V extends View> List<V> views(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}

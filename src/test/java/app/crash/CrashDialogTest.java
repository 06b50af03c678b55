/*
 * Checks each button of CrashDialog by showing a fresh dialog, clicking one button and reading the
 * code that App Center received. Crashes is shadowed so that notifyUserConfirmation records the
 * code in a list instead of running App Center's own code. instrumentedPackages lets Robolectric
 * apply the shadow to that package.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.crashes.Crashes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The crash consent dialog as CrashReporter shows it: each of its three buttons gives App Center
 * the confirmation code of the answer on its label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashDialogTest.ShadowCrashes.class, instrumentedPackages = "com.microsoft.appcenter.crashes")
public class CrashDialogTest {

    /** Takes the confirmation codes where App Center receives them. */
    @Implements(Crashes.class)
    public static class ShadowCrashes {
        /**
         * Static because the shadowed method is static. answer clears the list before each dialog,
         * so each check sees the code of one click only.
         */
        static final List<Integer> confirmations = new ArrayList<>();

        @Implementation
        protected static void notifyUserConfirmation(int userConfirmation) {
            confirmations.add(userConfirmation);
        }
    }

    @Test
    public void eachButtonGivesAppCenterTheAnswerOnItsLabel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Each line ties a dialog button slot to its label and to the App Center constant that
        // this button must send.
        assertEquals(Crashes.ALWAYS_SEND, answer(activity, DialogInterface.BUTTON_POSITIVE, "Always send"));
        assertEquals(Crashes.SEND, answer(activity, DialogInterface.BUTTON_NEUTRAL, "Send"));
        assertEquals(Crashes.DONT_SEND, answer(activity, DialogInterface.BUTTON_NEGATIVE, "Don't send"));
    }

    private static int answer(AppCompatActivity activity, int which, String label) {
        ShadowCrashes.confirmations.clear();
        // A new dialog is shown for each answer and is then found as the latest dialog Robolectric
        // saw.
        new CrashDialog("The app stopped", "Send a report?", CrashesAdapter.INSTANCE).show(activity);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button button = dialog.getButton(which);
        // Checking the label first proves that the button in this slot is the one the expected
        // answer belongs to.
        assertEquals(label, button.getText().toString());
        button.performClick();
        // Idles the main looper so any work the click posted runs before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one confirmation per click; a second would mean the answer was reported twice.
        assertEquals(1, ShadowCrashes.confirmations.size());
        return ShadowCrashes.confirmations.get(0);
    }
}

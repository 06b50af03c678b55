package app.crash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The crash consent dialog: each of its three buttons gives the answer its label says.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashDialogTest {

    @Test
    public void eachButtonGivesTheAnswerOnItsLabel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        assertEquals("always send", answer(activity, DialogInterface.BUTTON_POSITIVE, "Always send"));
        assertEquals("send", answer(activity, DialogInterface.BUTTON_NEUTRAL, "Send"));
        assertEquals("don't send", answer(activity, DialogInterface.BUTTON_NEGATIVE, "Don't send"));
    }

    private static String answer(AppCompatActivity activity, int which, String label) {
        final List<String> answers = new ArrayList<>();
        new CrashDialog("The app stopped", "Send a report?", new UserConfirmation() {
            @Override
            public void send() {
                answers.add("send");
            }

            @Override
            public void dontSend() {
                answers.add("don't send");
            }

            @Override
            public void alwaysSend() {
                answers.add("always send");
            }
        }).show(activity);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button button = dialog.getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}

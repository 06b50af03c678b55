/*
 * Drives a SafetyLockDialog shown in a Robolectric activity. setUp shows the dialog and sends page
 * views from the stats bundle and every listener callback into one shared events list, which each
 * test inspects after typing digits or pressing close. pinDigits turns the label's words into
 * digits through WORDS. The main looper is idled after each step because the dialog's reactions
 * are only run when the looper is idled.
 */
package uk.co.quarator.iplayer.kids.safety_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.player.events.StatsBundle;
import uk.co.quarator.iplayer.kids.R;

/**
 * The parental lock shows four random digit words; typing their digits passes it, anything else is
 * refused and cleared, and closing it does not pass it. Showing it records the lock's page view.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyLockDialogTest {

    /**
     * A word's index in this list is the digit it stands for. A word missing from the list would
     * add "-1" to the digits instead.
     */
    private static final List<String> WORDS =
            Arrays.asList("Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");

    /**
     * This is the shared log. The page-view hook adds the page name and the listener adds
     * "passed", "closed" or "refused", so each test checks stats and callbacks through the same
     * list.
     */
    private final List<String> events = new ArrayList<>();
    private SafetyLockDialog dialog;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only the page-view hook records anything; the event, action and enabled hooks ignore
        // their argument.
        StatsBundle stats = new StatsBundle((page, title, subtitle, type, metadata) -> events.add(page),
                event -> { }, action -> { }, enabled -> { });
        // The labels follow what the tests expect. onLock is logged as a pass, onUnlock as a close
        // and onReset as a refusal.
        dialog = new SafetyLockDialog(new SafetyLockListener() {
            @Override public void onLock() { events.add("passed"); }
            @Override public void onUnlock() { events.add("closed"); }
            @Override public void onReset() { events.add("refused"); }
        }, stats, activity);
        dialog.show();
        // Runs the work that show posted, including the page-view call, before any test reads the
        // label or the log.
        idle();
    }

    /** The digits of the words on the label, e.g. "Three - One - Three - Nine" gives "3139". */
    private String pinDigits() {
        StringBuilder digits = new StringBuilder();
        for (String word : ((TextView) dialog.findViewById(R.id.pin_label)).getText().toString().split(" - ")) {
            digits.append(WORDS.indexOf(word));
        }
        return digits.toString();
    }

    private void type(String text) {
        EditText input = dialog.findViewById(R.id.invisible_input);
        for (char c : text.toCharArray()) {
            // Appends one character at a time, so the dialog sees each digit as a separate text
            // change rather than one replacement.
            input.append(String.valueOf(c));
        }
        idle();
    }

    @Test
    public void theDigitsOfTheWordsPassTheLock() {
        assertEquals(4, pinDigits().length());
        assertTrue(events.contains("iplayer.tv.safety_lock.page"));

        type(pinDigits());

        assertTrue(events.contains("passed"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherDigitsAreRefusedAndCleared() {
        String right = pinDigits();
        // Raises only the first digit by one and wraps 9 to 0. For "3139" this gives "4139" and
        // for "9139" it gives "0139", so the guess always differs from the right code in one
        // place.
        String wrong = (char) ('0' + (right.charAt(0) - '0' + 1) % 10) + right.substring(1);

        type(wrong);

        assertFalse(events.contains("passed"));
        assertTrue(events.contains("refused"));
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.incorrect_message).getVisibility());

        // The refused entry is cleared after a delay, so the clock is moved one second on before
        // the input and the fourth box are checked for empty text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", ((EditText) dialog.findViewById(R.id.invisible_input)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.parent_box_four)).getText().toString());

        // right was read before the refusal, so this pass also shows that the refusal left the
        // same code in force.
        type(right);
        assertTrue(events.contains("passed"));
    }

    @Test
    public void closingTheLockDoesNotPassIt() {
        // Closing should log "closed" and dismiss the dialog without ever logging "passed".
        dialog.findViewById(R.id.close_button).performClick();
        idle();

        assertFalse(events.contains("passed"));
        assertTrue(events.contains("closed"));
        assertFalse(dialog.isShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

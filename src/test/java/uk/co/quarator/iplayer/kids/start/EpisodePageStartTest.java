/*
 * Checks the episode page as Home opens it, with the server's policy document rewritten before the
 * application loads. Opening the page, a pause and resume, and a recreate each start exactly one
 * mandatory-update notice. After recreation the container still holds an EpisodeFragment with an
 * empty back stack. updateNotices drains every activity started on the application since it was
 * last called, so each assert counts only the starts since the one before it.
 */
package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.MainActivity;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.episode.pip.view.EpisodeFragment;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.ui.KidsFullScreenMessageActivity;
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory.FullScreenMessageType;

/**
 * With a mandatory update in the policy, the episode page opened from Home opens its episode once,
 * not again when it is recreated, and sends to the update notice each time it comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class EpisodePageStartTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = Launch.server(config -> { });
        // The text must match exactly, or replace leaves the document unchanged; set in class
        // set-up, so every test in the class sees it.
        server.setDocument("policy.json", server.document("policy.json").replace("\"p\": 0", "\"p\": 2"));
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    @Test
    public void theEpisodeIsOpenedOnceAndEveryResumeSendsToTheUpdateNotice() throws Exception {
        AppCompatActivity main = MainMenuStartTest.main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Home's own notices and What's New go first.
        MainMenuStartTest.await(() -> ((RecyclerView) main.findViewById(ViewIds.recycler_view)).getChildCount() > 0);
        // Drops the screens main started so far, so that the counts below begin with the episode
        // page.
        shadowOf(main).clearNextStartedActivities();
        // Taps Home's first cell and builds the page from the intent it queued.
        ActivityController<StackedEpisodeActivity> page = MainMenuStartTest.episodePage(main);
        assertEquals(1, updateNotices());
        // Coming back to the front must start the notice again, giving 1 rather than 0.
        page.pause().resume();
        assertEquals(1, updateNotices());

        // Recreating brings the page to the front once more, but the episode must not be opened a
        // second time.
        page.recreate();
        assertEquals(1, updateNotices());
        FragmentManager fragments = page.get().getSupportFragmentManager();
        // No back-stack entry means the EpisodeFragment was not added again on recreation.
        assertTrue(fragments.findFragmentById(R.id.container) instanceof EpisodeFragment);
        assertEquals(0, fragments.getBackStackEntryCount());
    }

    /** The update notices started since last asked (every other screen started fails the check). */
    private static int updateNotices() {
        int notices = 0;
        // Each read removes one intent from the application's queue, so the loop ends when the
        // queue is empty and the count covers only new starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; notices++) {
            // Any other screen fails here instead of being counted.
            assertEquals(KidsFullScreenMessageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(FullScreenMessageType.MANDATORY_UPDATE, next.getSerializableExtra("messageType"));
        }
        return notices;
    }
}

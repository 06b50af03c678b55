package uk.co.quarator.iplayer.kids.episode.stacked.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.cast.toolkit.CastButtonController;
import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.kids.ScreensTestApplication;
import uk.co.quarator.iplayer.kids.home.StackedEpisodeLaunchAction;

/**
 * The episode screen opens the episode it was started for once, not again when it is recreated,
 * and runs the app-update check each time it comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApplication.class)
public class StackedEpisodeActivityTest {

    @Test
    public void theStartedEpisodeIsOpenedOnceAndTheUpdateCheckRunsOnEveryResume() {
        List<String> opened = new ArrayList<>();
        int[] checks = {0};
        // Built as StackedEpisodeActivityControllerFactory builds it, with the navigator and the
        // update policy as seen from here (the fragment navigator and AppUpdatePolicy wait on the
        // start and downloads areas).
        ScreensTestApplication.provide(StackedEpisodeActivityController.class, (StackedEpisodeParams params) ->
                new StackedEpisodeActivityController(new PolicyCheckWrapper(() -> ++checks[0] > 0),
                        (programme, referrer) -> opened.add(programme.getId()), CastButtonController.HIDDEN,
                        params.getSavedState(), params.getIntent()));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new StackedEpisodeLaunchAction(home, new EpisodeParser().parse(JsonParser.parseString("{\"id\": \"e1\", \"title\": \"Sea life\"}"))).run();
        Intent intent = shadowOf(home).getNextStartedActivity();

        ActivityController<StackedEpisodeActivity> screen = Robolectric.buildActivity(StackedEpisodeActivity.class, intent).setup();
        assertEquals(List.of("e1"), opened);
        assertEquals(1, checks[0]);

        screen.pause().resume();
        assertEquals(2, checks[0]);
        screen.recreate();
        assertEquals(List.of("e1"), opened);
    }
}

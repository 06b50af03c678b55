/*
 * Tests BootstrapView with one TextView added as its content child. Each step calls a show method
 * and checks which of the content, the progress indicator and the error view is VISIBLE and which
 * are GONE. The error test also checks the message chosen for each ErrorType and that the
 * secondary button runs the retry callback.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.bootstrap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.image.SeriesTabsIds;
import app.toolkit.R;
import kotlin.Unit;

/** BootstrapView switches its content child, its progress indicator and its error view. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapViewTest {

    private Activity activity;
    private BootstrapView bootstrap;
    private TextView content;
    /**
     * Counts how many times the retry callback has run; JUnit creates a new instance per test, so
     * it starts at zero.
     */
    private int retries;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bootstrap = new BootstrapView(activity);
        content = new TextView(activity);
        // The content is added before the view becomes the activity's content, and the show calls
        // are expected to toggle this child.
        bootstrap.addView(content);
        activity.setContentView(bootstrap);
    }

    private View errorView() {
        return bootstrap.findViewById(SeriesTabsIds.error_view);
    }

    private View progress() {
        return bootstrap.findViewById(SeriesTabsIds.progress_indicator);
    }

    private String errorMessage() {
        return ((TextView) bootstrap.findViewById(SeriesTabsIds.dialog_message)).getText().toString();
    }

    @Test
    public void loadingThenContent() {
        bootstrap.showLoading();
        assertEquals(View.VISIBLE, progress().getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, errorView().getVisibility());

        bootstrap.showContent();
        assertEquals(View.GONE, progress().getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, errorView().getVisibility());
    }

    @Test
    public void errorsByTypeWithRetry() {
        // The retry lambda returns Unit.INSTANCE because the callback is a Kotlin function that
        // returns Unit.
        bootstrap.showError(BootstrapView.ErrorType.Network, () -> {
            retries++;
            return Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, errorView().getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, progress().getVisibility());
        assertEquals(activity.getString(R.string.error_view_no_connection_no_downloads_message), errorMessage());
        // For a Network error the primary button is GONE, and the retry is carried by the
        // secondary button.
        assertEquals(View.GONE, bootstrap.findViewById(SeriesTabsIds.primary_button).getVisibility());

        bootstrap.findViewById(SeriesTabsIds.secondary_button).performClick();
        assertEquals(1, retries);

        // A second showError replaces the message, and Other shows the error_view_title_text
        // string.
        bootstrap.showError(BootstrapView.ErrorType.Other, () -> Unit.INSTANCE);
        assertEquals(activity.getString(R.string.error_view_title_text), errorMessage());
    }
}

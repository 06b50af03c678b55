/*
 * Builds a DefaultErrorView inside a FrameLayout of a Robolectric activity, wiring its
 * connectivity check to the connected field and its retry action to the retries counter, and wraps
 * it in an ErrorPresenter whose close action counts closes. Tests call showError with a
 * FetcherError, then find the message text, the content description and the retry button in the
 * container by ViewIds. Connectivity is read when an error is shown, so changing connected between
 * calls changes the next panel.
 */
package uk.co.quarator.iplayer.common.ui.error;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.StringResources;
import app.resources.ViewIds;
import uk.co.quarator.iplayer.common.fetching.FetcherError;

/** The error panel: message by error type and connection, retry, and close through ErrorPresenter. */
@RunWith(RobolectricTestRunner.class)
public class DefaultErrorViewTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Read through a lambda, so a change takes effect at the next showError.
     */
    private boolean connected;
    /**
     * Counts how often the view's retry action ran.
     */
    private int retries;
    /**
     * Counts how often the presenter's close action ran.
     */
    private int closes;
    private ErrorPresenter presenter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        DefaultErrorView view = new DefaultErrorView(activity, () -> connected, () -> retries++, container);
        presenter = new ErrorPresenterFactory(view).createPresenter(() -> closes++);
    }

    private String message() {
        return ((TextView) container.findViewById(ViewIds.messageText)).getText().toString();
    }

    /**
     * The spoken text sits on the message container, apart from the visible message.
     */
    private String description() {
        return container.findViewById(ViewIds.messageContainer).getContentDescription().toString();
    }

    private View retryButton() {
        return container.findViewById(ViewIds.retryButton);
    }

    @Test
    public void offlineShowsTheDisconnectedMessageWithoutRetry() {
        // connected is still false, so this is the offline case.
        presenter.showError(FetcherError.NO_CONNECTION_ERROR);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(activity.getString(StringResources.disconnectedMessage), message());
        assertEquals(activity.getString(StringResources.disconnectedDescription), description());
        assertEquals(View.GONE, retryButton().getVisibility());
    }

    @Test
    public void connectedShowsItsMessageAndARetryThatRunsTheAction() {
        connected = true;
        presenter.showError(FetcherError.NO_CONNECTION_ERROR);

        assertEquals(activity.getString(StringResources.connectedMessage), message());
        assertEquals(activity.getString(StringResources.connectedDescription), description());
        assertEquals(View.VISIBLE, retryButton().getVisibility());
        assertEquals(activity.getString(StringResources.retryLabel), ((TextView) retryButton()).getText().toString());

        // Clicked twice to show every click runs the action, not just the first.
        retryButton().performClick();
        retryButton().performClick();
        assertEquals(2, retries);
    }

    @Test
    public void anErrorShownOfflineAfterOneShownConnectedHidesRetry() {
        connected = true;
        presenter.showError(FetcherError.NO_CONNECTION_ERROR);
        assertEquals(View.VISIBLE, retryButton().getVisibility());

        // Checks retry is hidden again rather than left visible from the earlier connected panel.
        connected = false;
        presenter.showError(FetcherError.NO_CONNECTION_ERROR);
        assertEquals(activity.getString(StringResources.disconnectedMessage), message());
        assertEquals(View.GONE, retryButton().getVisibility());
    }

    @Test
    public void feedErrorsShowTheGenericMessageAndCloseRetriesThroughThePresenter() {
        // Shown with connected false, FEED_LOAD_ERROR still gets the generic message, not the
        // disconnected one.
        presenter.showError(FetcherError.FEED_LOAD_ERROR);
        assertEquals(activity.getString(StringResources.genericMessage), message());
        assertEquals(activity.getString(StringResources.genericDescription), description());

        // Close goes to the presenter's action, not the view's retry, hence one close and no
        // retries.
        container.findViewById(ViewIds.closeButton).performClick();
        assertEquals(1, closes);
        assertEquals(0, retries);

        // Dismissing hides the whole container.
        presenter.dismiss();
        assertEquals(View.GONE, container.getVisibility());
    }
}

/*
 * Starts ThirdPartyLibrariesActivity and, through the WebView's Robolectric shadow, checks that
 * the page was handed to loadDataWithBaseURL as text/html containing the licences heading.
 */
package uk.co.quarator.iplayer.kids.settings.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import uk.co.quarator.iplayer.kids.R;

/** The licences page shows the licenses.html asset bundled with the app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLibrariesActivityTest {

    @Test
    public void theLicencesPageLoadsItsAsset() {
        ThirdPartyLibrariesActivity activity = Robolectric.buildActivity(ThirdPartyLibrariesActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.licenses_webview);
        // Only loadDataWithBaseURL calls are recorded here; a loadUrl call would leave this null.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<h1>Third-party licences</h1>"));
        assertEquals("text/html", page.mimeType);
    }
}

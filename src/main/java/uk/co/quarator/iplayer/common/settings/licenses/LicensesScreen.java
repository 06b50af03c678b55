/*
 * Sets up a screen that shows the bundled licenses.html asset in a WebView under a toolbar with an
 * up button. setup must be called once the activity exists. It locks the screen to portrait when
 * the resource flag is set, then inflates the layout, installs the toolbar as the action bar and
 * loads the HTML. onMenuItemSelected maps the toolbar's home button to a back press. Any other
 * menu item is ignored.
 */
package uk.co.quarator.iplayer.common.settings.licenses;

import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

import uk.co.quarator.iplayer.common.util.AssetFileReader;
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;

public class LicensesScreen {
    private final AppCompatActivity activity;

    public LicensesScreen(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setup(int layoutId, int toolbarId, int webviewId) {
        if (new ResourceFlagChecker(activity).check()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must come before the findViewById calls, which would otherwise find no toolbar or
        // WebView.
        activity.setContentView(layoutId);

        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);

        // The action bar is the toolbar installed just above; the null check covers the case where
        // setSupportActionBar left none in place.
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }

        WebView webview = (WebView) activity.findViewById(webviewId);
        try {
            // The asset is read as a whole string and loaded with a null base URL. If reading
            // fails, the stack trace is printed and the WebView stays empty instead of the screen
            // failing.
            webview.loadDataWithBaseURL(null, AssetFileReader.read(activity, "licenses.html"), "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            activity.onBackPressed();
        }
    }
}

/*
 * Hosts the settings screen. On creation it may lock the orientation to portrait, inflates the
 * shared settings container, sets the background colour and toolbar title, and installs the
 * toolbar as the action bar with an up button and no built-in title. The settings fragment is
 * added only on a first creation, and the up button is routed to the back action.
 */
package uk.co.quarator.iplayer.kids.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;
import uk.co.quarator.iplayer.kids.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is forced to portrait only when the checker returns true; otherwise the
        // system default stays.
        boolean isKindleFire = new ResourceFlagChecker(this).check();
        if (isKindleFire) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.settings_container);

        findViewById(R.id.settings_root).setBackgroundColor(getResources().getColor(R.color.background));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.menu_settings));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        // The superclass is still called after home is handled, so its result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

}

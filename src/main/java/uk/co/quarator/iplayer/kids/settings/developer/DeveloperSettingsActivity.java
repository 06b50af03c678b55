/*
 * Hosts the developer settings. It uses the same container layout and toolbar setup as the main
 * settings screen, but adds a framework PreferenceFragment through the framework fragment manager.
 * The nested fragment stores its preferences in the named developer settings file and loads them
 * from an XML resource. When the fragment is destroyed, it checks a stored crash flag; if the flag
 * is set, it is cleared and a RuntimeException is thrown, so each request produces one test crash.
 */
package uk.co.quarator.iplayer.kids.settings.developer;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import uk.co.quarator.iplayer.kids.R;

public class DeveloperSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_container);

        findViewById(R.id.settings_root).setBackgroundColor(getResources().getColor(R.color.background));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.menu_devsettings));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (savedInstanceState == null) {
            // Uses the framework getFragmentManager rather than the support manager, because
            // PreferenceFragment is a framework fragment.
            getFragmentManager().beginTransaction().replace(R.id.content, new DevSettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public static class DevSettingsFragment extends PreferenceFragment {
        
        /**
         * The flag is cleared before the throw; otherwise it would stay set and crash again on
         * every later exit.
         */
        private void crashIfRequested() {
            if (isCrashRequested()) {
                clearCrashRequest();
                throw new RuntimeException("Test crash");
            }
        }

        private boolean isCrashRequested() {
            return getPreferenceManager().getSharedPreferences().getBoolean(getString(R.string.flag_crash_app_when_exiting_dev_settings), false);
        }

        /**
         * commit writes synchronously, so the cleared flag is on disk before the exception is
         * thrown; the annotation silences the lint warning about commit.
         */
        @SuppressLint("ApplySharedPref")
		private void clearCrashRequest() {
            SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
            sharedPreferences.edit().putBoolean(getString(R.string.flag_crash_app_when_exiting_dev_settings), false).commit();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must come before addPreferencesFromResource so the preferences are read and written
            // in the developer settings file, the same file DeveloperSettingsStore opens.
            getPreferenceManager().setSharedPreferencesName(getString(R.string.developer_settings));
            addPreferencesFromResource(R.xml.developer_settings);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Runs after super.onDestroy, so the fragment's own teardown is complete before any
            // test crash.
            crashIfRequested();
        }
    }
}

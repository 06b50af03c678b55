/*
 * Checks DeveloperSettingsStore, LabelSelector and the two flags that read them. setUp clears the
 * store and builds a selector over it with the app's label set. Each flag gets its remote value as
 * a lambda or a PlayableItem, so every assertion shows whether the stored label passes that value
 * through or replaces it. The last test opens the developer settings screen and checks its
 * preferences file name.
 */
package uk.co.quarator.iplayer.kids.settings.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tracking.model.PlayableItem;
import app.ui.labels.LabelSelector;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.AutoplayFlag;
import uk.co.quarator.iplayer.kids.configuration.adapter.TelemetryMonitoringAdapter;

/**
 * Developer settings are reset to R.xml.developer_settings at each start. The labels there decide
 * whether the autoplay and telemetry flags keep their remote value (the default) or are forced on
 * or off.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {

    private Context context;
    private DeveloperSettingsStore store;
    private LabelSelector labels;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        store = new DeveloperSettingsStore(context);
        // Cleared before the selector is built, so labels written by another test do not carry
        // over.
        store.clearSettings();
        // The label set comes from the app's resources, and the store holds the label chosen for
        // each flag key.
        labels = new LabelSelector(store, LabelSelector.LabelSet.fromContext(context));
    }

    @Test
    public void afterAResetTheFlagsKeepTheirRemoteValues() {
        assertTrue(new AutoplayFlag(() -> true, labels).isEnabled());
        assertFalse(new AutoplayFlag(() -> false, labels).isEnabled());
        assertTrue(new TelemetryMonitoringAdapter(monitoring(true), labels).isPlayable());
        assertFalse(new TelemetryMonitoringAdapter(monitoring(false), labels).isPlayable());
        assertFalse(store.isSupported(R.string.force_downloads_on));
    }

    @Test
    public void theOnAndOffLabelsForceTheFlags() {
        // Writes straight into the developer_settings file the store reads. The secondary label
        // under the autoplay key turns autoplay off despite a remote true. The primary label under
        // the telemetry key turns monitoring on despite a remote false. commit writes
        // synchronously, so both values are in place before the flags read them.
        developerPreferences().edit()
                .putString(context.getString(R.string.flag_autoplay), context.getString(R.string.secondary_label))
                .putString(context.getString(R.string.enable_tvr_telemetry_monitoring), context.getString(R.string.primary_label))
                .commit();

        assertFalse(new AutoplayFlag(() -> true, labels).isEnabled());
        assertTrue(new TelemetryMonitoringAdapter(monitoring(false), labels).isPlayable());

        // Clearing again brings the remote value back, so a true remote value makes autoplay
        // enabled once more.
        store.clearSettings();
        assertTrue(new AutoplayFlag(() -> true, labels).isEnabled());
    }

    @Test
    public void theScreenShowsTheDeveloperSettingsFromTheirOwnFile() {
        DeveloperSettingsActivity activity = Robolectric.buildActivity(DeveloperSettingsActivity.class).setup().get();

        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content);
        assertNotNull(fragment.findPreference(context.getString(R.string.flag_autoplay)));
        assertNotNull(fragment.findPreference(context.getString(R.string.flag_crash_app_when_exiting_dev_settings)));
        // The screen's preference manager uses the same file name the store and
        // developerPreferences use.
        assertEquals(context.getString(R.string.developer_settings), fragment.getPreferenceManager().getSharedPreferencesName());
    }

    private android.content.SharedPreferences developerPreferences() {
        return context.getSharedPreferences(context.getString(R.string.developer_settings), Context.MODE_PRIVATE);
    }

    /**
     * isPlayable stands for the remote telemetry switch, which the adapter either passes through
     * or overrides.
     */
    private static PlayableItem monitoring(boolean enabled) {
        return new PlayableItem() {
            @Override public boolean isPlayable() { return enabled; }
            @Override public String getUrl() { return "http://localhost/telemetry"; }
        };
    }
}

/*
 * Shows the third-party licenses page by handing layout setup and menu handling to a
 * LicensesScreen helper that is built with this activity.
 */
package uk.co.quarator.iplayer.kids.settings.app;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.quarator.iplayer.common.settings.licenses.LicensesScreen;
import uk.co.quarator.iplayer.kids.R;

public class ThirdPartyLibrariesActivity extends AppCompatActivity {

	/**
	 * Built with the activity during field initialisation; its setup is deferred until onCreate,
	 * after super has run.
	 */
	private final LicensesScreen librariesPage = new LicensesScreen(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		librariesPage.setup(R.layout.third_party_libraries, R.id.toolbar, R.id.licenses_webview);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		librariesPage.onMenuItemSelected(item);
		// Every menu item goes to the helper first, and then the superclass result is returned.
		return super.onOptionsItemSelected(item);
	}
}

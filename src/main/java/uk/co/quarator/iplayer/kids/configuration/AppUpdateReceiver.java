/*
 * Broadcast receiver whose onReceive takes no action, whatever intent it is handed.
 */
package uk.co.quarator.iplayer.kids.configuration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

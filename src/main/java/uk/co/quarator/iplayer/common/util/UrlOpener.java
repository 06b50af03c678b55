/*
 * Opens a URL by parsing it into a Uri, building an Intent through IntentHelper and starting it.
 * When no activity can handle the Intent, the failure is logged instead of thrown.
 */
package uk.co.quarator.iplayer.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {

    public static void openUrl(Context context, String url) {

        Intent browserIntent = IntentHelper.createIntent(Uri.parse(url), context);
        try {
            context.startActivity(browserIntent);

        } catch (ActivityNotFoundException e) {
            // Logged only when AppLogger.enabled is set; any other exception from startActivity
            // still propagates.
            AppLogger.errorFormatted("OpenUrlHelper", "Could not launch browser: %s", e.getMessage());
        }
    }

}

package uk.co.quarator.iplayer.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {

    /**
     * A view intent for the uri. Started from a context that is not an activity, such as the
     * application context, it needs a new task.
     */
    public static Intent createIntent(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * A view intent for the uri aimed at one activity of this app, which reads the uri as its
     * deep link.
     */
    public static Intent createDeepLinkIntent(Uri uri, Context context, Class<?> activityClass) {
        return new Intent(Intent.ACTION_VIEW, uri, context, activityClass);
    }
}

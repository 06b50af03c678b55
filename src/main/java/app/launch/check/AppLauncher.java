/*
 * Builds a link intent for an item and reports through LaunchCallback whether any activity can
 * handle it. buildIntent picks a link with AppLinkResolver, appends this app's package name and
 * sets task flags. launch only queries the PackageManager and leaves starting the intent to the
 * callback.
 */
package app.launch.check;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.tracking.model.ItemDetails;

import java.util.List;

import uk.co.quarator.iplayer.common.util.IntentHelper;

public class AppLauncher {

    private Activity activity;
    private ItemDetails item;

    public AppLauncher(final Activity activity, final ItemDetails item) {

        this.activity = activity;
        this.item = item;
    }

    public static Intent buildIntent(Activity activity, ItemDetails item) {
        // The primary check tests the package named by the item's image URL field, and the
        // fallback tests the one named by its id.
        final String linkUrl = new AppLinkResolver(activity,
                new SecondaryAppCheck(activity, item.getImageUrl()),
                new PrimaryAppCheck(activity, item.getId())).resolveUrl(item);
        final Intent i = IntentHelper
                .createIntent(Uri.parse(linkUrl + activity.getPackageName()),
                        activity.getApplicationContext());
        // NEW_TASK together with CLEAR_TASK clears any existing task of the target before it
        // starts, and NO_HISTORY keeps the launched activity off the back stack once the user
        // leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    public void launch(LaunchCallback callback) {
        Intent i = buildIntent(activity, item);

        final PackageManager packageManager = this.activity.getPackageManager();

        List<ResolveInfo> adList = null;
        if (packageManager != null) {
            // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category.
            adList = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        }

        if (adList != null && adList.size() > 0) {
            // An ActivityNotFoundException thrown by onInstalled is turned into onNotInstalled.
            try {
                callback.onInstalled();
            } catch (ActivityNotFoundException e) {
                callback.onNotInstalled();
            }
        } else {
            callback.onNotInstalled();
        }

    }

    public interface LaunchCallback{
        void onNotInstalled();
        void onInstalled();
    }
}

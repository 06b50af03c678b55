/*
 * Tells whether a package has any activity the PackageManager resolves, which subclasses use as an
 * installed check.
 */
package app.launch.check;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AppInstallChecker {

    public PackageManager packageManager;

    public AppInstallChecker(Context activity) {
        this.packageManager = activity.getPackageManager();
    }

    protected boolean isPackageInstalled(String packageName) {

        Intent launchIntent = new Intent();
        launchIntent.setPackage(packageName);
        List<ResolveInfo> appList = this.packageManager.queryIntentActivities(launchIntent, 0);

        // A non-empty result counts as installed; null or empty counts as not installed.
        return appList != null && appList.size() > 0;
    }
}

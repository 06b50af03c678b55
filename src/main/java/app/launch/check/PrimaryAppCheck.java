/*
 * Availability check that passes when the package given at construction resolves to an activity,
 * tested through AppInstallChecker.
 */
package app.launch.check;

import android.content.Context;

public class PrimaryAppCheck extends AppInstallChecker implements AvailabilityCheck {

    private String packageName;

    public PrimaryAppCheck(Context activity, String packageName) {

        super(activity);
        this.packageName = packageName;
    }

    @Override
    public boolean isAvailable() {
        return isPackageInstalled(packageName);
    }
}

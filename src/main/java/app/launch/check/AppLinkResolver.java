/*
 * Chooses which link string of an item to use from two availability checks. When the primary check
 * passes it returns the item's description. Otherwise it returns the name if the fallback passes
 * and Google Play Services is unavailable, and null in every other case.
 */
package app.launch.check;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import app.tracking.model.ItemDetails;

public class AppLinkResolver {

    public AvailabilityCheck primaryCheck;
    public AvailabilityCheck fallbackCheck;
    Context context;

    public AppLinkResolver(Context activity, AvailabilityCheck primaryCheck, AvailabilityCheck fallbackCheck) {
        this.context = activity;
        this.primaryCheck = primaryCheck;
        this.fallbackCheck = fallbackCheck;
    }

    public String resolveUrl(ItemDetails item) {

        String url = null;

        if (primaryCheck.isAvailable()) {
            url = item.getDescription();
        } else if (fallbackCheck.isAvailable() && !isPlayServicesAvailable()) {
            // the fallback link is only used on devices without Google Play Services
            url = item.getName();
        }

        return url;
    }

    public boolean isPlayServicesAvailable() {
        // Any result other than ConnectionResult.SUCCESS, such as Play Services missing or out of
        // date, counts as unavailable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }
}

package play.services.cast.availability.check;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Tells whether Google Play services, which the cast framework runs in, is usable on this device.
 */
public class PlayServicesChecker {

    private final Context context;

    public PlayServicesChecker(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}

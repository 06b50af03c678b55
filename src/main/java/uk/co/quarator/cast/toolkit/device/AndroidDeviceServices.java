/*
 * Reports whether casting can work. isCastSupported makes a new PlayServicesChecker on every call,
 * so no answer is cached.
 */
package uk.co.quarator.cast.toolkit.device;

import android.content.Context;

import play.services.cast.availability.check.PlayServicesChecker;

/**
 * Device capabilities the cast views depend on.
 */
public class AndroidDeviceServices {

    private final Context context;

    public AndroidDeviceServices(Context context) {
        this.context = context;
    }

    public boolean isCastSupported() {
        return new PlayServicesChecker(context).isAvailable();
    }
}

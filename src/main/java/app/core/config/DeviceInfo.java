/*
 * Declares the device queries that identity and analytics code depend on; AndroidDeviceInfo
 * implements them with Android system services.
 */
package app.core.config;

import android.content.SharedPreferences;

import uk.co.quarator.echo.enumerations.Orientation;

public interface DeviceInfo {

    String getDeviceId();
    String getHashedDeviceId();
    boolean isAccessibilityEnabled();
    Orientation getOrientation();
    SharedPreferences getPreferences();
    void logDebug(String tag, String logString);

    boolean isFirstRun();
    int getScreenHeight();
    int getScreenWidth();
}

/*
 * Supplies the running device's Build.VERSION.SDK_INT as a decimal String.
 */
package app.inapp.messaging;

import android.os.Build;

public class AndroidVersionSource implements VersionSource {
    @Override
    public String getVersion() {
        return Build.VERSION.SDK_INT + "";
    }
}

/*
 * Builds the HTTP user agent from the app name and the version name given by the package manager,
 * with a comment holding the device model and Android release. Each of these values first passes
 * through sanitizeValue, which keeps the first regex match in the value, or an empty string when
 * nothing matches.
 */
package uk.co.quarator.iplayer.kids.useragent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.client.HttpClientProvider;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.iplayer.common.util.AppLogger;

public class UserAgentProvider implements HttpClientProvider {

    private static final String logTag = "";
    private Context context;

    public UserAgentProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserAgent getClient() {
        String appVersion = "";
        // With a null context or a failed lookup, the version keeps its initial value; the failure
        // is logged and not rethrown.
        if (context != null) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.errorWithThrowable(logTag, "Failed to retrieve PackageInfo", e);
            }
        }

        // If sanitising returns model X1 and release 10, the comment is '(X1; Android 10)'.
        String systemInfo = String.format("(%s; Android %s)", sanitizeValue(Build.MODEL), sanitizeValue(Build.VERSION.RELEASE));
        return new UserAgent("iPlayerKids", sanitizeValue(appVersion)).withComment(systemInfo);
    }

    public String sanitizeValue(String value) {
        // The pattern is compiled again on every call, and only the first match is kept.
        Matcher matcher = Pattern.compile("").matcher(value);
        if (matcher.find())
            return matcher.group();
        return "";
    }
}

/*
 * Turns a string configuration map into the list of analytics sinks to run. Each provider is
 * switched on by its own "enabled" key, and enabled providers are added in a fixed order:
 * Comscore, ATI, BAG, then BARB. Comscore creation can fail on an unsupported library version, in
 * which case it is left out unless debug logging makes the failure propagate.
 */
package app.pipeline;

import android.content.Context;

import app.core.UserSession;
import app.core.analytics.AnalyticsSink;
import app.core.api.CookieStore;
import app.core.config.DeviceInfo;
import app.identity.DeviceIdManager;
import app.core.ati.AtiTracker;
import app.core.ati.TrackerBridge;
import e.a.a.c.h.bag.BagReporter;
import app.core.providers.barb.BarbSource;
import e.a.a.c.h.spring.SpringAnalytics;
import app.core.util.Logger;
import app.core.util.cookies.CookieStoreProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.quarator.echo.delegate.comscore.ComscoreAnalytics;
import uk.co.quarator.echo.delegate.comscore.ComscoreAnalyticsDelegate;
import uk.co.quarator.echo.delegate.comscore.StreamingAnalyticsWrapper;
import uk.co.quarator.echo.delegate.comscore.UnsupportedComscoreVersion;
import uk.co.quarator.echo.enumerations.ApplicationType;
import uk.co.quarator.echo.util.cleansing.LabelCleanser;

/*
    Create any analytic providers that are used by echo and enabled in config.
 */
public class ProviderListBuilder implements ProviderListFactory {

    /**
     * One cleanser, built in the constructor, is reused for every build.
     */
    private LabelCleanser cleanser;

    public ProviderListBuilder() {
        cleanser = new LabelCleanser();
    }

    private AnalyticsSink createAtiProvider(String appName, ApplicationType appType, String appVersion, Context context, DeviceInfo deviceInfo, HashMap<String, String> configuration) {
        return new AtiTracker(appName, appType, appVersion, context, deviceInfo, configuration, new TrackerBridge());
    }

    private AnalyticsSink createBagProvider(String aAppName, ApplicationType aAppType, DeviceInfo aDeviceInfo, HashMap<String, String> aConfiguration, UserSession userSession) {
        return new BagReporter(aAppName, aAppType, aDeviceInfo, aConfiguration, userSession);
    }

    private AnalyticsSink createComscoreProvider(String appName, ApplicationType appType, String appVersion, Context context, DeviceInfo deviceInfo, HashMap<String, String> configuration) {
        AnalyticsSink provider = null;

        try {
            if (Boolean.valueOf(configuration.get("webview_cookies_enabled"))) {
                CookieStore cookieStore = CookieStoreProvider.getCookieStore(context);
                new DeviceIdManager(deviceInfo, cookieStore, true);
            } else {
                new DeviceIdManager(deviceInfo, null, false);
            }

            StreamingAnalyticsWrapper streamingAnalyticsWrapper = new StreamingAnalyticsWrapper();
            provider = new ComscoreAnalyticsDelegate(appName, appType, appVersion, context, deviceInfo, streamingAnalyticsWrapper, new ComscoreAnalytics(), configuration);
        } catch (UnsupportedComscoreVersion unsupportedComscoreVersion) {
            if (Logger.debug) {
                throw unsupportedComscoreVersion;
            }
        }

        return provider;
    }

    private AnalyticsSink createBarbProvider(String appName, Context context, DeviceInfo deviceInfo, HashMap<String, String> configuration) {
        // The site code comes from "barb.site_code"; a missing key passes null through to
        // BarbSource.
        BarbSource barbSource = new BarbSource(configuration.get("barb.site_code"), appName, context);
        return new SpringAnalytics(appName, barbSource, deviceInfo, configuration);
    }

    @Override
    public List<AnalyticsSink> buildProviders(String appName, ApplicationType appType, String appVersion, Context context, DeviceInfo deviceInfo, HashMap<String, String> configuration, UserSession userSession) {
        List<AnalyticsSink> providers = new ArrayList<AnalyticsSink>();

        // Cleansed once here so every provider receives identical name and version strings.
        String cleanAppName = cleanser.cleanLabelValue("app_name", appName);
        String cleanAppVersion = cleanser.cleanVersion(appVersion);

        // parseBoolean is true only for "true" ignoring case, so a missing key or a value like
        // "yes" or "1" leaves the provider out.
        if (Boolean.parseBoolean(configuration.get("comscore.enabled"))) {
            AnalyticsSink comscoreProvider = createComscoreProvider(cleanAppName, appType, cleanAppVersion, context, deviceInfo, configuration);
            // Null here means Comscore creation stopped on an unsupported library version.
            if (comscoreProvider != null) {
                providers.add(comscoreProvider);
            }
        }

        if (Boolean.parseBoolean(configuration.get("ati.enabled"))) {
            AnalyticsSink atiProvider = createAtiProvider(cleanAppName, appType, cleanAppVersion, context, deviceInfo, configuration);
            if (atiProvider != null) {
                providers.add(atiProvider);
            }
        }

        if (Boolean.parseBoolean(configuration.get("bag.enabled"))) {
            AnalyticsSink bagProvider = createBagProvider(cleanAppName, appType, deviceInfo, configuration, userSession);
            if (bagProvider != null) {
                providers.add(bagProvider);
            }
        }

        if (Boolean.parseBoolean(configuration.get("barb.enabled"))) {
            providers.add(createBarbProvider(cleanAppName, context, deviceInfo, configuration));
        }

        // Empty when nothing is enabled, never null.
        return providers;
    }

}

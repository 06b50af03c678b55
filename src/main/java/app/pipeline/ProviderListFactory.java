/*
 * Single-method contract for building the analytics sinks from app details, device info, a string
 * configuration map and the user session; ProviderListBuilder implements it.
 */
package app.pipeline;

import android.content.Context;

import app.core.UserSession;
import app.core.analytics.AnalyticsSink;
import app.core.config.DeviceInfo;

import java.util.HashMap;
import java.util.List;

import uk.co.quarator.echo.enumerations.ApplicationType;

public interface ProviderListFactory {

    List<AnalyticsSink> buildProviders(String appName, ApplicationType appType, String appVersion, Context context, DeviceInfo deviceInfo, HashMap<String, String> configuration, UserSession userSession);

}

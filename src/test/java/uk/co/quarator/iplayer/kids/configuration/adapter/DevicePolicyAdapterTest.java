/*
 * Checks the policy rules that DevicePolicyAdapter reads from a Configuration fetched from a
 * StubServer. Each check passes the helper policy a policy document and an optional edit to the
 * originally served config. The helper serves both documents, fetches with a new provider and
 * client, and hands the result to an adapter. The same developerFlags object goes to the provider
 * and to the adapter. Its one supported flag follows the mutable forceDownloadsOn field, so
 * changing that field alters the answer of an adapter that has already been built.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.Consumer;

import app.downloads.events.FeatureFlags;
import app.http.client.HttpClientFactoryKt;
import app.result.Success;
import app.threadpool.MainAwareExecutor;
import app.tracking.model.PolicyConfig;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;
import uk.co.quarator.iplayer.config.ConfigError;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.KidsConfigProvidersKt;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * The policy rules as the app reads them from the served config and policy documents: update
 * policy, kill switch, unsupported OS versions and the downloads deny list.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePolicyAdapterTest {

    private StubServer server;
    /**
     * The config as first served, kept so that every policy call edits a fresh copy and no edit
     * carries over to the next call.
     */
    private String servedConfig;
    /**
     * Read at each flag query, never copied, so setting it later reaches adapters already built.
     */
    private boolean forceDownloadsOn;

    private final FeatureFlags developerFlags = new FeatureFlags() {
        @Override
        public boolean isSupported(int flag) {
            // Only force_downloads_on can ever be supported, and only while the field is true.
            return flag == R.string.force_downloads_on && forceDownloadsOn;
        }

        @Override
        public String getLabel(int feature) {
            return null;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    };

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(StubServer.configuredPort());
        servedConfig = server.document("config.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Parses a new copy of the saved config, lets configChange edit it, serves it together with
     * the given policy document, fetches, and hands back the adapter as the PolicyConfig.
     */
    private PolicyConfig policy(String policyDocument, Consumer<JsonObject> configChange) throws IOException {
        JsonObject config = JsonParser.parseString(servedConfig).getAsJsonObject();
        configChange.accept(config);
        server.setDocument("config.json", config.toString());
        server.setDocument("policy.json", policyDocument);
        Context context = RuntimeEnvironment.getApplication();
        Configuration configuration = ((Success<Configuration, ConfigError>) KidsConfigProvidersKt.createKidsConfigProvider(context,
                developerFlags, HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create()))
                .invoke()).getSuccess();
        // The adapter gets the same flags object, so its downloads check sees forceDownloadsOn
        // too.
        DevicePolicyAdapter adapter = new DevicePolicyAdapter(developerFlags);
        adapter.setConfig(configuration);
        return adapter;
    }

    private PolicyConfig policy(String policyDocument) throws IOException {
        // The config is served without any change.
        return policy(policyDocument, config -> { });
    }

    @Test
    public void pSelectsNoOptionalOrMandatoryUpdateWithItsMessage() throws IOException {
        // Only p differs across these three documents: 0 gives no update, 1 an optional one and 2
        // a mandatory one, each with its own message.
        assertEquals(UpdatePolicy.UPDATE_NONE, policy("{\"v\":1,\"k\":0,\"p\":0,\"d\":1,\"g\":1}").getUpdatePolicy());

        PolicyConfig optional = policy("{\"v\":1,\"k\":0,\"p\":1,\"d\":1,\"g\":1}");
        assertEquals(UpdatePolicy.UPDATE_OPTIONAL, optional.getUpdatePolicy());
        assertEquals("A new version of this app is ready. Would you like to update?", optional.getUpdateMessage());

        PolicyConfig mandatory = policy("{\"v\":1,\"k\":0,\"p\":2,\"d\":1,\"g\":1}");
        assertEquals(UpdatePolicy.UPDATE_MANDATORY, mandatory.getUpdatePolicy());
        assertEquals("Please update this app to keep watching.", mandatory.getMandatoryUpdateMessage());
    }

    @Test
    public void kEqualToOneSwitchesTheAppOff() throws IOException {
        // With everything else unchanged, k equal to 0 leaves the app on and k equal to 1 turns
        // the kill switch on, with its dialog text.
        assertFalse(policy("{\"v\":1,\"k\":0,\"p\":0,\"d\":1,\"g\":1}").isKillSwitchEnabled());

        PolicyConfig killed = policy("{\"v\":1,\"k\":1,\"p\":0,\"d\":1,\"g\":1}");
        assertTrue(killed.isKillSwitchEnabled());
        assertEquals("This app is switched off for now. Please try again later.", killed.getKillSwitchDialogText());
    }

    @Test
    public void anOsVersionStartingWithAListedPrefixIsUnsupported() throws IOException {
        String ok = "{\"v\":1,\"k\":0,\"p\":0,\"d\":1,\"g\":1}";
        // The test expects the running release not to start with "4.", so this list leaves the OS
        // supported.
        assertTrue(policy(ok, config -> config.add("unsupported_os_versions", unsupported("4."))).isOsSupported());

        PolicyConfig unsupported = policy(ok, config -> config.add("unsupported_os_versions",
                unsupported(Build.VERSION.RELEASE.substring(0, 1))));
        assertFalse(unsupported.isOsSupported());
        assertEquals("This version of Android is not supported", unsupported.getOsUnsupportedMessageText());
        assertEquals("Find out more", unsupported.getOsUnsupportedActionLabel());
        assertEquals("https://help.example/os", unsupported.getOsUnsupportedUrl());
    }

    @Test
    public void aDeniedModelApiLevelOrPairBlocksDownloadsUnlessForcedOn() throws IOException {
        String ok = "{\"v\":1,\"k\":0,\"p\":0,\"d\":1,\"g\":1}";
        assertTrue(policy(ok).isDeviceAllowed());
        // Each of the next two lines adds one entry to one deny-list array: the running model in
        // upper case, then the running API level.
        assertFalse(policy(ok, config -> denyList(config).get("build_models").getAsJsonArray().add(Build.MODEL.toUpperCase())).isDeviceAllowed());
        assertFalse(policy(ok, config -> denyList(config).get("os_versions").getAsJsonArray().add(Build.VERSION.SDK_INT)).isDeviceAllowed());
        // A pair blocks downloads only when both parts match, so the model together with the API
        // level below the running one still allows them.
        assertTrue(policy(ok, config -> denyList(config).get("build_model_and_os_version_combinations").getAsJsonArray()
                .add(combination(Build.MODEL, Build.VERSION.SDK_INT - 1))).isDeviceAllowed());

        PolicyConfig pair = policy(ok, config -> denyList(config).get("build_model_and_os_version_combinations").getAsJsonArray()
                .add(combination(Build.MODEL, Build.VERSION.SDK_INT)));
        assertFalse(pair.isDeviceAllowed());

        // The adapter built for the matching pair now answers true with no new fetch, because the
        // flag is read at the moment of asking.
        forceDownloadsOn = true;
        assertTrue(pair.isDeviceAllowed());
    }

    /**
     * A list holding one rule: the listed version prefix, the message, and a prompt with a title
     * and a URL.
     */
    private static JsonArray unsupported(String prefix) {
        JsonObject prompt = new JsonObject();
        prompt.addProperty("title", "Find out more");
        prompt.addProperty("url", "https://help.example/os");
        JsonObject entry = new JsonObject();
        JsonArray versions = new JsonArray();
        versions.add(prefix);
        entry.add("os_versions", versions);
        entry.addProperty("message", "This version of Android is not supported");
        entry.add("positive_prompt", prompt);
        JsonArray list = new JsonArray();
        list.add(entry);
        return list;
    }

    /**
     * Assumes the served config has a downloads_denylist object holding the arrays that the tests
     * add to.
     */
    private static JsonObject denyList(JsonObject config) {
        return config.getAsJsonObject("downloads_denylist");
    }

    /**
     * A deny-list pair with the model as a string and the OS version as an API level number.
     */
    private static JsonObject combination(String model, int osVersion) {
        JsonObject pair = new JsonObject();
        pair.addProperty("model", model);
        pair.addProperty("os_version", osVersion);
        return pair;
    }
}

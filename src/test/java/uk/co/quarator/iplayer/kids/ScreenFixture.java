package uk.co.quarator.iplayer.kids;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.config.ConfigCache;
import app.downloads.events.FeatureFlags;
import app.http.client.HttpClientFactoryKt;
import app.net.http.HttpClientDelegate;
import app.result.Success;
import app.threadpool.MainAwareExecutor;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.config.ConfigError;
import uk.co.quarator.iplayer.kids.app.AppVersion;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.configuration.KidsConfigProvidersKt;
import uk.co.quarator.iplayer.kids.configuration.adapter.AppVersionUrlAdapter;
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingCallback;
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingLoader;
import uk.co.quarator.iplayer.kids.configuration.branding.SharedPreferencesBrandingStore;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.newapp.factories.KidsConfigurationFactoryKt;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * What the screens take from the running app, made the way the app makes it: the stand-in server,
 * the HTTP client, the remote configuration fetched from the server, the channel branding in its
 * store, and a current profile.
 */
public final class ScreenFixture {
    public static final FeatureFlags NO_DEVELOPER_FLAGS = new FeatureFlags() {
        @Override
        public boolean isSupported(int flag) {
            return false;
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

    public final StubServer server;
    public final ConfigComponents configuration;
    private final Context context;

    public ScreenFixture(Context context) throws IOException {
        this(context, server -> { });
    }

    /** prepare runs on the started server before the configuration is fetched from it. */
    public ScreenFixture(Context context, Consumer<StubServer> prepare) throws IOException {
        this.context = context;
        server = StubServer.start(StubServer.configuredPort());
        prepare.accept(server);
        HttpClient httpClient = HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create());
        HttpClientDelegate.setHttpClient(httpClient);
        Configuration config = ((Success<Configuration, ConfigError>) KidsConfigProvidersKt
                .createKidsConfigProvider(context, NO_DEVELOPER_FLAGS, httpClient).invoke()).getSuccess();
        ConfigCache<Configuration> cache = KidsConfigProvidersKt.createConfigManager(context, NO_DEVELOPER_FLAGS, httpClient,
                Executors.newSingleThreadExecutor(), config);
        configuration = KidsConfigurationFactoryKt.createConfiguration(context, cache, NO_DEVELOPER_FLAGS);

        AppVersionUrlAdapter brandingUrl = new AppVersionUrlAdapter(AppVersion.current());
        brandingUrl.setConfig(config);
        List<Boolean> loaded = new ArrayList<>();
        BrandingLoader.loadBranding(configuration.getContentLists().getIds(), brandingUrl.getTitle(), new BrandingCallback() {
            @Override
            public void onSuccess() {
                loaded.add(true);
            }

            @Override
            public void onFailure() {
                loaded.add(false);
            }
        }, SharedPreferencesBrandingStore.create(context));
        await(() -> !loaded.isEmpty());
    }

    /** Saves a profile of the given age and makes it the current one. */
    public ProfileManager profileOfAge(int age) throws ReflectiveOperationException {
        return profileOfAge(context, age);
    }

    /** Saves a profile of the given age and makes it the current one. */
    public static ProfileManager profileOfAge(Context context, int age) throws ReflectiveOperationException {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // The profile cache is static; a test starts from the profiles in its own preferences.
        Field cache = ProfileManager.class.getDeclaredField("profilesCache");
        cache.setAccessible(true);
        cache.set(null, null);
        ProfileManager profiles = ProfileFactory.create(context);
        Profile profile = new Profile(0, "Robin", age, UserProfileAvatar.getDefaultAvatar());
        profiles.saveProfile(profile);
        profiles.setCurrentProfile(profile);
        return profiles;
    }

    /** An episode as the content feeds carry it. */
    public String episode(String id, String title) {
        return "{\"type\": \"episode\", \"id\": \"" + id + "\", \"title\": \"" + title + "\","
                + " \"images\": {\"standard\": \"" + server.baseUrl() + "/img/" + id + ".jpg\"},"
                + " \"versions\": [{\"id\": \"" + id + "v\", \"kind\": \"original\"}]}";
    }

    /** Serves the episodes of a collection ("group") of count episodes, by the page asked for. */
    public void serveGroup(String id, String title, int count) {
        server.handle("/ibl/v1/groups/" + id + "/episodes", exchange -> {
            Map<String, Integer> query = query(exchange.getRequestURI().getQuery());
            int page = query.get("page");
            int perPage = query.get("per_page");
            List<String> elements = new ArrayList<>();
            for (int i = (page - 1) * perPage + 1; i <= Math.min(count, page * perPage); i++) {
                elements.add(episode(id + "-" + i, title + " " + i));
            }
            StubServer.send(exchange, 200, "application/json", "{\"group_episodes\": {\"group\": {\"type\": \"group_large\","
                    + " \"id\": \"" + id + "\", \"title\": \"" + title + "\", \"count\": " + count + "},"
                    + " \"count\": " + count + ", \"page\": " + page + ", \"elements\": [" + String.join(",", elements) + "]}}");
        });
    }

    /** The numbers of a query such as "page=2&per_page=20". */
    public static Map<String, Integer> query(String query) {
        Map<String, Integer> values = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=");
            if (parts.length == 2 && parts[1].matches("-?\\d+")) {
                values.put(parts[0], Integer.parseInt(parts[1]));
            }
        }
        return values;
    }

    /** The paths and queries the server was asked for, oldest first, without the config documents. */
    public List<String> contentRequests() {
        return server.requests().stream().map(r -> r.uri).filter(uri -> !uri.startsWith("/appconfig/"))
                .collect(Collectors.toList());
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive on it from the client's thread). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

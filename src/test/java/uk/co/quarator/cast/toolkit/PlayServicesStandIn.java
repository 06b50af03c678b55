/*
 * Replaces the cast framework under Robolectric with shadows and subclasses that work around one
 * shared CastContext. On its first call, ShadowCastContext.getSharedInstance builds that context
 * from the manifest's options provider and creates a SessionManagerStandIn along with it; both
 * stay in static fields until the resetter clears them. Tests call
 * sessionManager().startSession(), which makes a new CastSessionStandIn current and tells the
 * registered listeners. Each session owns a RemoteMediaClientStandIn that records every load and
 * reports a status for it to its own listeners. getCastState is derived from the current session
 * and from whether MediaRouter has a route for the receiver id's cast category, which
 * ReceiverRouteProvider can publish.
 */
package uk.co.quarator.cast.toolkit;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.internal.zzh;
import com.google.android.gms.cast.framework.media.internal.zzi;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzae;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for Google Play services and a cast receiver, which Robolectric doesn't have: the cast
 * framework's CastContext, sessions and remote media client normally run inside Play services and
 * talk to a receiver device. Tests that use it run with
 * {@code @Config(shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class,
 * PlayServicesStandIn.ShadowCastContext.class, PlayServicesStandIn.ShadowSession.class,
 * PlayServicesStandIn.ShadowCastSession.class}, instrumentedPackages = PlayServicesStandIn.PACKAGES)}.
 * The CastContext reads its options from the provider named in the manifest, as the framework does;
 * a route is a MediaRouter route whose control category is the receiver id's cast category.
 */
public final class PlayServicesStandIn {

    /**
     * Listed in instrumentedPackages, so Robolectric instruments the Play services classes, which
     * lets the shadows and __constructor__ replacements here take effect.
     */
    public static final String PACKAGES = "com.google.android.gms";

    private PlayServicesStandIn() {
    }

    /** Play services is installed. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Reports success for any context, so callers go on to use the cast framework.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Play services' image fetcher, which the cast library's controls load for the item's image; it
     * fetches none, so they keep their placeholder. Tests that open those controls add this shadow.
     */
    @Implements(zzae.class)
    public static class ShadowImageFetcher {
        @Implementation
        protected static zzh zza(Context context, AsyncTask<Uri, Long, Bitmap> task, zzi progress, int width,
                int height, boolean upscale, long maxBytes, int retries, int retryDelayMs, int timeoutMs) {
            // The returned object loads nothing: zzb answers null for every uri, and asBinder
            // answers null.
            return new zzh() {
                @Override
                public Bitmap zzb(Uri uri) {
                    return null;
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            };
        }
    }

    /** Sessions are made by the tests, not by Play services. */
    @Implements(Session.class)
    public static class ShadowSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {
        }
    }

    @Implements(CastSession.class)
    public static class ShadowCastSession extends ShadowSession {
        /**
         * Does the same for CastSession's own constructor, which is why CastSessionStandIn can
         * pass null for options, router and notifications.
         */
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId, CastOptions options,
                                       com.google.android.gms.internal.cast.zzq router,
                                       com.google.android.gms.cast.framework.media.internal.zzk notifications) {
        }
    }

    @Implements(CastContext.class)
    public static class ShadowCastContext {
        /**
         * There is one context and one session manager per test; getSharedInstance sets them
         * together and reset clears them.
         */
        private static CastContext instance;
        private static SessionManagerStandIn sessionManager;
        private Context context;
        private CastOptions options;
        private final List<CastStateListener> stateListeners = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<SessionProvider> providers) {
            // Only the context and options are kept; the list of session providers is ignored.
            this.context = context;
            this.options = options;
        }

        @Implementation
        protected static CastContext getSharedInstance(Context context) {
            // Built on the first call only; later calls return the same instance whatever context
            // they pass.
            if (instance == null) {
                Context app = context.getApplicationContext();
                CastOptions options = optionsProvider(app).getCastOptions(app);
                // Goes through the shadowed constructor above, with an empty provider list.
                instance = ReflectionHelpers.callConstructor(CastContext.class,
                        ReflectionHelpers.ClassParameter.from(Context.class, app),
                        ReflectionHelpers.ClassParameter.from(CastOptions.class, options),
                        ReflectionHelpers.ClassParameter.from(List.class, Collections.emptyList()));
                sessionManager = new SessionManagerStandIn(app);
            }
            return instance;
        }

        @Implementation
        protected static CastContext zza(Context context) {
            // Both entry points give the same instance.
            return getSharedInstance(context);
        }

        private static OptionsProvider optionsProvider(Context context) {
            try {
                // Creates the provider class named under the options key in the app's manifest
                // meta-data through its no-argument constructor; a missing key, an unknown class
                // or a wrong type all end in the IllegalStateException below.
                String name = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                return (OptionsProvider) Class.forName(name).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("No cast options provider in the manifest", e);
            }
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }

        @Implementation
        protected CastOptions getCastOptions() {
            return options;
        }

        @Implementation
        protected MediaRouteSelector getMergedSelector() {
            // One control category, built from the receiver application id in the options in the
            // same way that ReceiverRouteProvider builds its route's category.
            return new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()))
                    .build();
        }

        @Implementation
        protected int getCastState() {
            // A current session means CONNECTED; without one, a route that matches the merged
            // selector means NOT_CONNECTED, and no such route means NO_DEVICES_AVAILABLE.
            if (sessionManager.getCurrentCastSession() != null) {
                return CastState.CONNECTED;
            }
            return MediaRouter.getInstance(context).isRouteAvailable(getMergedSelector(), 0)
                    ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE;
        }

        @Implementation
        protected void addCastStateListener(CastStateListener listener) {
            stateListeners.add(listener);
        }

        @Implementation
        protected void removeCastStateListener(CastStateListener listener) {
            stateListeners.remove(listener);
        }

        /**
         * Null until getSharedInstance has run in the current test.
         */
        public static SessionManagerStandIn sessionManager() {
            return sessionManager;
        }

        @Resetter
        public static void reset() {
            instance = null;
            sessionManager = null;
        }
    }

    /** Starts and ends sessions with the stand-in receiver and tells the registered listeners. */
    public static class SessionManagerStandIn extends SessionManager {
        private final Context context;
        /**
         * Listeners registered for any session class share this one list.
         */
        private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
        private CastSessionStandIn current;

        SessionManagerStandIn(Context context) {
            super(null, context);
            this.context = context;
        }

        public CastSessionStandIn startSession() {
            CastSessionStandIn session = new CastSessionStandIn(context);
            // Iterates over a copy, so a listener that adds or removes listeners during its
            // callback does not disturb the loop.
            for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
                listener.onSessionStarting(session);
            }
            // Set between the two rounds, so listeners still see the previous session as current
            // in onSessionStarting and see the new one in onSessionStarted.
            current = session;
            for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
                // Every session reports the same id, "session-1".
                listener.onSessionStarted(session, "session-1");
            }
            return session;
        }

        @Override
        public CastSession getCurrentCastSession() {
            // Null before the first startSession, and each later start replaces it.
            return current;
        }

        @Override
        public Session getCurrentSession() {
            return current;
        }

        @Override
        public void addSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.add(listener);
        }

        @Override
        public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.remove(listener);
        }

        // Every session here is a cast session, so a listener for CastSession hears of them all.
        @Override
        @SuppressWarnings("unchecked")
        public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
            // Goes into the same list as untyped registrations, so either remove method takes it
            // out again.
            listeners.add((SessionManagerListener<Session>) listener);
        }

        @Override
        public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class sessionClass) {
            listeners.remove(listener);
        }
    }

    /** A connected session with the receiver; messages on a custom namespace are delivered. */
    public static class CastSessionStandIn extends CastSession {
        /**
         * One client per session; tests read its media and position fields directly.
         */
        public final RemoteMediaClientStandIn client = new RemoteMediaClientStandIn();
        /**
         * Each entry is the namespace and the message joined by a single space.
         */
        public final List<String> sentMessages = new ArrayList<>();
        /**
         * One callback per namespace; setting another callback for the same namespace replaces the
         * first.
         */
        private final Map<String, Cast.MessageReceivedCallback> callbacks = new HashMap<>();

        CastSessionStandIn(Context context) {
            // The session id matches the one that startSession reports to listeners.
            super(context, "cast", "session-1", null, null, null);
        }

        @Override
        public boolean isConnected() {
            // Every session is connected from the moment it is made, and isConnecting below always
            // answers false.
            return true;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }

        @Override
        public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
            callbacks.put(namespace, callback);
        }

        @Override
        public void removeMessageReceivedCallbacks(String namespace) {
            callbacks.remove(namespace);
        }

        @Override
        public PendingResult<Status> sendMessage(String namespace, String message) {
            sentMessages.add(namespace + " " + message);
            // Nothing is delivered to the receiver: the message is only recorded, and the result
            // is already a success.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        // The receiver plays unmuted, and its volume and application status never change, so a cast
        // listener is never told of a change.
        @Override
        public boolean isMute() {
            return false;
        }

        @Override
        public void addCastListener(Cast.Listener listener) {
        }

        @Override
        public void removeCastListener(Cast.Listener listener) {
        }

        /** A message the receiver sends to the app on a namespace. */
        public void receive(String namespace, String message) {
            Cast.MessageReceivedCallback callback = callbacks.get(namespace);
            if (callback != null) {
                // With no callback for the namespace the message is dropped; the device argument
                // is always null.
                callback.onMessageReceived(null, namespace, message);
            }
        }
    }

    /**
     * The receiver's media player: a load plays the item from the given position, and the receiver
     * reports its status for the item (subtitles off), with the item's subtitle track.
     */
    public static class RemoteMediaClientStandIn extends RemoteMediaClient {
        public MediaInfo media;
        /**
         * Set by each load and never advanced, so getApproximateStreamPosition keeps returning the
         * load position.
         */
        public long position;
        /**
         * Null until the first load, so changePlayerState needs a load before it.
         */
        private MediaStatus status;
        private final List<Listener> listeners = new ArrayList<>();

        RemoteMediaClientStandIn() {
            super(new com.google.android.gms.cast.internal.zzah(null));
        }

        @Override
        public PendingResult<MediaChannelResult> load(MediaInfo info, boolean autoplay, long playPosition) {
            // The copy keeps the caller's id, stream and content types, duration, metadata and
            // custom data, but replaces its tracks with one subtitle text track with id 1.
            media = new MediaInfo.Builder(info.getContentId())
                    .setStreamType(info.getStreamType())
                    .setContentType(info.getContentType())
                    .setStreamDuration(info.getStreamDuration())
                    .setMetadata(info.getMetadata())
                    .setCustomData(info.getCustomData())
                    .setMediaTracks(Collections.singletonList(
                            new MediaTrack.Builder(1, MediaTrack.TYPE_TEXT).setSubtype(MediaTrack.SUBTYPE_SUBTITLES).build()))
                    .build();
            position = playPosition;
            // autoplay chooses between PLAYING and PAUSED; the stream position is the load
            // position, the supported commands are pause and seek, and the custom data sets
            // subtitlesEnabled to false.
            status = new MediaStatus(media, 1, 1, 1, autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                    MediaStatus.IDLE_REASON_NONE, playPosition, MediaStatus.COMMAND_PAUSE | MediaStatus.COMMAND_SEEK, 1, false, null,
                    0, 0, "{\"subtitlesEnabled\": false}", MediaStatus.REPEAT_MODE_REPEAT_OFF, null, false, null, null, null, null);
            // The receiver's first status for the item, each part told to every listener in the
            // order the media channel tells them. The item has no ad breaks, so no ad-break status
            // is told.
            report(Listener::onStatusUpdated);
            report(Listener::onMetadataUpdated);
            report(Listener::onQueueStatusUpdated);
            report(Listener::onPreloadStatusUpdated);
            // No pending result is returned, so a caller gets null and not something to wait on.
            return null;
        }

        /**
         * The receiver's player pauses or resumes on its own, with its queue unchanged: only its
         * status is reported.
         */
        public void changePlayerState(int playerState) {
            // Only the player state changes, so metadata, queue and preload listeners are not
            // told.
            status.setPlayerState(playerState);
            report(Listener::onStatusUpdated);
        }

        private void report(Consumer<Listener> update) {
            // Iterates over a copy, so a listener may add or remove listeners while it is being
            // told.
            for (Listener listener : new ArrayList<>(listeners)) {
                update.accept(listener);
            }
        }

        @Override
        public MediaInfo getMediaInfo() {
            return media;
        }

        @Override
        public MediaQueueItem getCurrentItem() {
            // Null before any load; after one, each call returns a new queue item that wraps the
            // current media.
            return media == null ? null : new MediaQueueItem.Builder(media).build();
        }

        @Override
        public MediaStatus getMediaStatus() {
            return status;
        }

        @Override
        public long getApproximateStreamPosition() {
            return position;
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean addProgressListener(ProgressListener listener, long periodMs) {
            // Reports the listener as added but keeps no reference to it, so progress is never
            // reported.
            return true;
        }

        @Override
        public void removeProgressListener(ProgressListener listener) {
        }
    }

    /** A receiver device on the network: a remote route for the receiver id's cast category. */
    public static class ReceiverRouteProvider extends MediaRouteProvider {
        public ReceiverRouteProvider(Context context, String receiverId) {
            super(context);
            // Uses the same categoryForCast call as getMergedSelector, so the route matches only
            // when receiverId equals the options' receiver application id.
            IntentFilter filter = new IntentFilter();
            filter.addCategory(CastMediaControlIntent.categoryForCast(receiverId));
            // One enabled remote route, "receiver-1"; once the provider is added to a MediaRouter,
            // getCastState without a session moves from NO_DEVICES_AVAILABLE to NOT_CONNECTED.
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("receiver-1", "Living room")
                            .addControlFilter(filter)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .setEnabled(true)
                            .build())
                    .build());
        }
    }
}

/*
 * Fans analytics calls out to a list of providers built once from the configuration. The
 * constructor gives each provider the destination and user session and registers the start page.
 * It then enables or disables them all, and allowed, read once from config, caps enabled for the
 * object's life. Reports and playback events are dropped while enabled is false, and playback
 * events are also dropped until startSession stores a Media, which end clears again. Each call
 * goes out under several provider names, each with its own copy of the labels, and positions come
 * from the Chronometer given to setChronometer.
 */
package app.analytics.common.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;

import app.analytics.common.core.api.Chronometer;
import app.analytics.common.core.api.EchoClient;
import app.core.Media;
import app.core.UserSession;
import app.core.analytics.AnalyticsEvent;
import app.core.analytics.AnalyticsSink;
import app.core.config.AndroidDeviceInfo;
import app.core.config.DeviceInfo;
import app.pipeline.ProviderListBuilder;
import uk.co.quarator.echo.enumerations.ApplicationType;

/**
 * The analytics client. It builds the providers that the configuration switches on (see
 * ProviderListBuilder: "comscore.enabled", "ati.enabled", "bag.enabled", "barb.enabled"), sends
 * them to the configured "destination", and passes every call on to each of them.
 *
 * <p>The providers name the same event differently, so each call goes out under every name they
 * use (a page view as trackView and sendViewEvent, for example); each provider acts on the names
 * it knows. Labels are copied per provider, since providers add their own to the map.
 *
 * <p>With "enabled" set to "false" in the configuration the client reports nothing, and enable()
 * does not change that; otherwise enable() and disable() switch all providers on and off.
 */
public class EchoClientImpl implements EchoClient {

    private final List<AnalyticsSink> providers;
    /**
     * Only the word "false", in any letter case, turns analytics off; a missing or other "enabled"
     * value leaves it allowed.
     */
    private final boolean allowed;
    private boolean enabled;
    /**
     * Set by startSession only while enabled and cleared by end; play, resume, pause, buffering,
     * scrub and end do nothing while it is null.
     */
    private Media media;
    private Chronometer chronometer;

    public EchoClientImpl(String appName, ApplicationType appType, String startCounterName, Context context, HashMap<String, String> config, UserSession userSession) {
        DeviceInfo deviceInfo = new AndroidDeviceInfo(context);
        // The version name is read from the installed package and is null when the package manager
        // cannot find it.
        providers = new ProviderListBuilder().buildProviders(appName, appType, appVersion(context), context, deviceInfo, config, userSession);
        allowed = !"false".equalsIgnoreCase(config.get("enabled"));

        String destination = config.get("destination");
        for (AnalyticsSink provider : providers) {
            // Without a "destination" key, providers keep whatever destination they started with.
            if (destination != null) {
                provider.setDestination(destination);
            }
            if (userSession != null) {
                // A non-null session is both stored and announced as a state change, covering
                // providers that implement only one of the two.
                provider.setUserSession(userSession);
                provider.onUserStateChanged(userSession);
            }
        }
        // The start page is registered before enable, so providers already have it when they
        // start.
        setStartCounterName(startCounterName);

        if (allowed) {
            enable();
        } else {
            // Runs even when not allowed, so every provider receives disable and pauseTracking
            // instead of staying in its initial state.
            disable();
        }
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The page the application starts on; it names the page of events sent before any page view.
     */
    public void setStartCounterName(String startCounterName) {
        for (AnalyticsSink provider : providers) {
            provider.addPageName(startCounterName);
        }
    }

    @Override
    public void enable() {
        // Returning before enabled is set means that, when config forbids analytics, no later
        // enable() can turn reporting on.
        if (!allowed) {
            return;
        }
        enabled = true;
        for (AnalyticsSink provider : providers) {
            provider.enable();
            provider.start();
        }
    }

    @Override
    public void disable() {
        enabled = false;
        for (AnalyticsSink provider : providers) {
            provider.disable();
            provider.pauseTracking();
        }
    }

    @Override
    public void reportCounter(String counterName, HashMap<String, String> labels) {
        if (!enabled) {
            return;
        }
        for (AnalyticsSink provider : providers) {
            // Each name gets its own copy, so labels one provider adds under trackView do not show
            // up in its sendViewEvent or in the next provider's map.
            provider.trackView(counterName, copy(labels));
            provider.sendViewEvent(counterName, copy(labels));
        }
    }

    @Override
    public void reportUserAction(String actionType, String actionName, HashMap<String, String> labels) {
        if (!enabled) {
            return;
        }
        for (AnalyticsSink provider : providers) {
            provider.trackAction(actionType, actionName, copy(labels));
            provider.trackUserAction(actionType, actionName, copy(labels));
            provider.onAction(actionType, actionName, copy(labels));
        }
    }

    @Override
    public void setPlayerName(String playerName) {
        // Player name, version and chronometer are passed on whether or not reporting is enabled.
        for (AnalyticsSink provider : providers) {
            provider.setPlayerName(playerName);
        }
    }

    @Override
    public void setPlayerVersion(String playerVersion) {
        for (AnalyticsSink provider : providers) {
            provider.setPlayerVersion(playerVersion);
            provider.setMediaVersion(playerVersion);
        }
    }

    @Override
    public void setChronometer(final Chronometer chronometer) {
        this.chronometer = chronometer;
        // One adapter serves both setter names and reads the chronometer on every call, so
        // providers see the current playhead; getLivePosition maps to the raw position, which for
        // a live stream differs from the reported 0.
        AnalyticsEvent positionSource = new AnalyticsEvent() {
            @Override
            public long getPosition() {
                return chronometer.getPosition();
            }

            @Override
            public long getLivePosition() {
                return chronometer.getRawPosition();
            }
        };
        for (AnalyticsSink provider : providers) {
            provider.setPositionSource(positionSource);
            provider.setPositionProvider(positionSource);
        }
    }

    @Override
    public void startSession(Media media) {
        // A session started while disabled leaves media as it was, null after an end, so its
        // playback events are ignored even if enable() comes later.
        if (!enabled) {
            return;
        }
        this.media = media;
        for (AnalyticsSink provider : providers) {
            provider.startSession(media);
            provider.setMedia(media);
            provider.onMediaAttached(media);
        }
    }

    @Override
    public void play(long mediaLength) {
        if (!enabled || media == null) {
            return;
        }
        // The int cast keeps only 32 bits: a length above Integer.MAX_VALUE ms, about 24.8 days,
        // wraps in the Media, while providers still receive the full long below.
        media.setDuration((int) mediaLength);
        // play takes no position, so it reports the chronometer's position, or 0 when none has
        // been set.
        long position = position();
        for (AnalyticsSink provider : providers) {
            provider.setMediaDuration(mediaLength);
            provider.onMediaReady(media, mediaLength, position);
            provider.onPrepare();
            provider.onPlaybackResumed(position, new HashMap<String, String>());
            provider.play(position, new HashMap<String, String>());
            provider.onReport(position, new HashMap<String, String>());
        }
    }

    @Override
    public void resume(long position, HashMap<String, String> labels) {
        if (!enabled || media == null) {
            return;
        }
        for (AnalyticsSink provider : providers) {
            provider.onPlaybackResumed(position, copy(labels));
            provider.play(position, copy(labels));
            provider.onUpdate(position, copy(labels));
        }
        // A resume ends buffering; the providers read the flag above.
        media.setBuffering(false);
    }

    @Override
    public void pause(long position, HashMap<String, String> labels) {
        if (!enabled || media == null) {
            return;
        }
        for (AnalyticsSink provider : providers) {
            provider.onKeepaliveStopped(position, copy(labels));
            provider.pause(position, copy(labels));
            provider.onPause(position, copy(labels));
        }
    }

    @Override
    public void buffering(long position, HashMap<String, String> labels) {
        if (!enabled || media == null) {
            return;
        }
        // Set before the loop so the media already reads as buffering while providers handle these
        // calls.
        media.setBuffering(true);
        for (AnalyticsSink provider : providers) {
            provider.onBuffering(position, copy(labels));
            provider.bufferStart(position, copy(labels));
        }
    }

    @Override
    public void scrub(long position, HashMap<String, String> labels) {
        if (!enabled || media == null) {
            return;
        }
        for (AnalyticsSink provider : providers) {
            provider.onPositionChanged(position);
            provider.seek(position, copy(labels));
            provider.onSeek(position);
        }
    }

    @Override
    public void end(long position, HashMap<String, String> labels) {
        if (!enabled || media == null) {
            return;
        }
        for (AnalyticsSink provider : providers) {
            provider.onPlaybackStopped(position, copy(labels));
            provider.endSession();
            provider.endAvMedia(position, copy(labels));
            provider.onEnd();
            provider.onReset(position, copy(labels));
        }
        // Cleared only after every provider has ended, so events that arrive before the next
        // startSession are dropped.
        media = null;
    }

    private long position() {
        return chronometer == null ? 0 : chronometer.getPosition();
    }

    private static HashMap<String, String> copy(HashMap<String, String> labels) {
        // A null map becomes an empty one, so providers never receive null labels; the copy is
        // shallow, which is enough for string values.
        return labels == null ? new HashMap<String, String>() : new HashMap<>(labels);
    }
}

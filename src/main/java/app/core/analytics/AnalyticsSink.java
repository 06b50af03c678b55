/*
 * Defines each call an analytics provider can receive, grouped into life cycle and settings, page
 * views and user actions, player details, and media sessions. Every method has a default body, so
 * an implementation overrides only the names it handles; the defaults are empty except
 * isSupported, which answers true, and isCasting, which answers false. EchoClientImpl calls these
 * in a fixed order per client call, such as enable then start, or onPlaybackStopped, endSession,
 * endAvMedia, onEnd and onReset when playback ends. Each labels map it passes is a fresh copy and
 * never null.
 */
package app.core.analytics;

import java.util.HashMap;
import java.util.Set;

import app.core.Media;
import app.core.UserSession;

/**
 * One analytics provider as the client sees it. The providers name the same events differently
 * (a page view is trackView for some and sendViewEvent for others), so the client calls every
 * name and each provider implements those it knows; the rest do nothing.
 */
public interface AnalyticsSink {

    // Life cycle and settings

    default boolean isSupported() {
        // A provider counts as supported unless it overrides this.
        return true;
    }

    /**
     * EchoClientImpl.enable calls enable and then start on each provider, and only when the
     * configuration allows analytics.
     */
    default void start() {
    }

    default void enable() {
    }

    default void disable() {
    }

    /**
     * Called right after disable, including from the constructor when analytics is not allowed.
     */
    default void pauseTracking() {
    }

    default void release() {
    }

    default void clearCache() {
    }

    default void flush() {
    }

    default void setConfig(HashMap<String, String> config) {
    }

    /**
     * Called only when the configuration has a "destination" value.
     */
    default void setDestination(String destination) {
    }

    default void setProducerId(int producerId) {
    }

    default void setProducer(int producer) {
    }

    default void setUserId(String userId) {
    }

    default void setUserSession(UserSession userSession) {
    }

    /**
     * The constructor calls this right after setUserSession, with the same non-null session.
     */
    default void onUserStateChanged(UserSession userSession) {
    }

    default void setAlias(String alias) {
    }

    default void setTags(Set<String> tags) {
    }

    default void onKeysChanged(Set<String> keys) {
    }

    default void addMetadata(HashMap<String, String> metadata) {
    }

    default void addLabels(HashMap<String, String> labels) {
    }

    default void removeLabels(Set<String> keys) {
    }

    /**
     * Receives the start page on each setStartCounterName call, whether or not reporting is
     * enabled.
     */
    default void addPageName(String pageName) {
    }

    default void setSourceId(String sourceId) {
    }

    default void setContentId(String contentId) {
    }

    default void onForeground() {
    }

    default void onBackground() {
    }

    default void onAnalyticsEvent(AnalyticsEvent event) {
    }

    default void resetSession() {
    }

    // Page views and user actions

    default void trackView(String pageName, HashMap<String, String> labels) {
    }

    default void sendViewEvent(String pageName, HashMap<String, String> labels) {
    }

    default void trackAction(String actionType, String actionName, HashMap<String, String> labels) {
    }

    default void trackUserAction(String actionType, String actionName, HashMap<String, String> labels) {
    }

    default void onAction(String actionType, String actionName, HashMap<String, String> labels) {
    }

    default void onEvent(String category, String name, long time, HashMap<String, String> labels) {
    }

    default void onError(String errorMessage) {
    }

    // Player

    default void setPlayerName(String playerName) {
    }

    default void setPlayerId(String playerId) {
    }

    default void setPlayerVersion(String playerVersion) {
    }

    default void setMediaVersion(String mediaVersion) {
    }

    default void setPositionSource(AnalyticsEvent positionSource) {
    }

    /**
     * EchoClientImpl passes the same AnalyticsEvent here and to setPositionSource.
     */
    default void setPositionProvider(AnalyticsEvent positionProvider) {
    }

    default void setBufferSize(int bufferSize) {
    }

    default boolean isCasting() {
        return false;
    }

    // Media sessions

    default void startSession(Media media) {
    }

    default void setMedia(Media media) {
    }

    default void onMediaAttached(Media media) {
    }

    default void onSessionStart(Media media, long position, long runtime) {
    }

    default void switchMedia(Media media, long switchPosition, long lastPosition) {
    }

    /**
     * From play: duration is the full long length and playhead the chronometer position, or 0
     * without a chronometer.
     */
    default void onMediaReady(Media media, long duration, long playhead) {
    }

    default void setMediaDuration(long milliseconds) {
    }

    default void onPrepare() {
    }

    default void onReport(long playhead, HashMap<String, String> labels) {
    }

    /**
     * Reached from play with an empty map and from resume with a copy of the caller's labels.
     */
    default void onPlaybackResumed(long position, HashMap<String, String> labels) {
    }

    default void play(long position, HashMap<String, String> labels) {
    }

    default void onUpdate(long playhead, HashMap<String, String> labels) {
    }

    default void onKeepaliveStopped(long position, HashMap<String, String> labels) {
    }

    default void pause(long position, HashMap<String, String> labels) {
    }

    default void onPause(long playhead, HashMap<String, String> labels) {
    }

    default void onBuffering(long position, HashMap<String, String> labels) {
    }

    /**
     * While this runs, the Media's buffering flag is already true; a later resume clears it only
     * after its own calls.
     */
    default void bufferStart(long position, HashMap<String, String> labels) {
    }

    default void onRebuffer(long position, HashMap<String, String> labels) {
    }

    default void onPositionChanged(long position) {
    }

    default void seek(long position, HashMap<String, String> labels) {
    }

    default void onSeek(long position) {
    }

    default void onHeartbeat(String level, String label, long position, HashMap<String, String> labels) {
    }

    default void trackAvUserAction(String action, String type, long position, HashMap<String, String> labels) {
    }

    default void onPlaybackStopped(long position, HashMap<String, String> labels) {
    }

    default void endAvMedia(long position, HashMap<String, String> labels) {
    }

    /**
     * Takes no position, unlike its neighbours in the end sequence.
     */
    default void endSession() {
    }

    default void onComplete() {
    }

    default void onEnd() {
    }

    /**
     * The last call each provider receives for an end; the client drops its Media afterwards.
     */
    default void onReset(long playhead, HashMap<String, String> labels) {
    }

    default void onClose(String reason) {
    }

    default void stopStream() {
    }

    default void clearMedia() {
    }
}

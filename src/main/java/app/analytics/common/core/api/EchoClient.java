package app.analytics.common.core.api;

import java.util.HashMap;

import app.core.Media;

/**
 * The analytics client: page views (counters), user actions and the events of a playback
 * session, passed on to every analytics provider that is switched on. Positions are in
 * milliseconds.
 */
public interface EchoClient {

    void reportCounter(String counterName, HashMap<String, String> labels);

    void reportUserAction(String actionType, String actionName, HashMap<String, String> labels);

    void setPlayerName(String playerName);

    void setPlayerVersion(String playerVersion);

    /**
     * Where the providers read the playhead from during a session.
     */
    void setChronometer(Chronometer chronometer);

    void startSession(Media media);

    /**
     * Playback has begun; the media is mediaLength milliseconds long.
     */
    void play(long mediaLength);

    void resume(long position, HashMap<String, String> labels);

    void pause(long position, HashMap<String, String> labels);

    void buffering(long position, HashMap<String, String> labels);

    void scrub(long position, HashMap<String, String> labels);

    void end(long position, HashMap<String, String> labels);

    void enable();

    void disable();
}

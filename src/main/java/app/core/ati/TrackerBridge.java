/*
 * Keeps the labels that go with every hit (metadata, user id, identified user, producer id, player
 * name) and the current media (asset id, duration, position). It turns each view, action or media
 * event into one parameter map, sets each entry on the tracker and then dispatches it. setTracker
 * must come before any settings or send call, because all of them use the tracker or player
 * fields. Media hits go out only between startMedia and endMedia. setPosition changes the position
 * that the next media hit reports.
 */
package app.core.ati;

import com.atinternet.tracker.MediaPlayer;
import com.atinternet.tracker.Tracker;

import java.util.HashMap;
import java.util.Map;

import app.core.Media;

/**
 * AtiTracker's way into the AT Internet tracker: it keeps the labels that go with every hit (the
 * metadata, the user and the producer), the media being played and its position, and turns each
 * event into one hit. Metadata may be added before the tracker is set.
 */
public class TrackerBridge {

    /**
     * Never cleared. Each addMetadata call merges into it, so a key that is added again takes the
     * newer value.
     */
    private final HashMap<String, String> metadata = new HashMap<>();
    private Tracker tracker;
    private MediaPlayer player;
    private String identifiedUser;
    private String userId;
    /**
     * -1 means no producer. send adds "producer" only for values of 0 or more, so 0 is sent as
     * "0".
     */
    private int producerId = -1;
    private String playerName;
    private Media media;
    private String assetId;
    private int duration;
    private long position;

    public void setTracker(Tracker tracker, MediaPlayer player) {
        this.tracker = tracker;
        this.player = player;
    }

    public void addMetadata(HashMap<String, String> metadata) {
        if (metadata != null) {
            this.metadata.putAll(metadata);
        }
    }

    // Tracker settings

    public void setSiteId(int siteId) {
        tracker.setConfig("site", siteId);
    }

    public void setLogs(String sslLog, String log) {
        tracker.setConfig("logSSL", sslLog);
        tracker.setConfig("log", log);
    }

    public void setDomain(String domain) {
        tracker.setConfig("domain", domain);
    }

    public void setOfflineMode(Tracker.OfflineMode offlineMode) {
        tracker.setOfflineMode(offlineMode);
    }

    public void clearCache() {
        tracker.Offline().delete();
    }

    // Who is reporting

    public void identifyUser(String user) {
        identifiedUser = user;
    }

    public void unidentifyUser() {
        identifiedUser = null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    // Page views and actions

    public void sendView(String name, HashMap<String, String> context) {
        HashMap<String, String> hit = new HashMap<>();
        hit.put("type", "screen");
        hit.put("page", name);
        send(hit, context);
    }

    public void sendAction(HashMap<String, String> context) {
        HashMap<String, String> hit = new HashMap<>();
        hit.put("type", "action");
        send(hit, context);
    }

    public void sendBackgroundAction(HashMap<String, String> context) {
        HashMap<String, String> hit = new HashMap<>();
        hit.put("type", "action");
        hit.put("background", "1");
        send(hit, context);
    }

    // Media

    public void startMedia(Media media, String assetId, int duration) {
        this.media = media;
        this.assetId = assetId;
        this.duration = duration;
        // A new media starts at position 0 until setPosition is called, so a play sent at once
        // reports "0".
        this.position = 0;
    }

    public void endMedia() {
        media = null;
        assetId = null;
        duration = 0;
        position = 0;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void sendPlay() {
        sendMedia("play");
    }

    public void sendPause() {
        sendMedia("pause");
    }

    public void sendStop() {
        sendMedia("stop");
    }

    public void sendBuffering() {
        sendMedia("buffering");
    }

    /**
     * The start (true) or end (false) of buffering after playback had begun.
     */
    public void sendRebuffer(boolean start) {
        // For example, sendRebuffer(true) sends media_action "rebuffer_start" and
        // sendRebuffer(false) sends "rebuffer_end".
        sendMedia(start ? "rebuffer_start" : "rebuffer_end");
    }

    public void sendHeartbeat() {
        sendMedia("heartbeat");
    }

    public void sendEvent(String name) {
        sendMedia(name);
    }

    // Nothing is sent for media events while no media is playing.
    private void sendMedia(String action) {
        if (media == null) {
            return;
        }
        HashMap<String, String> hit = new HashMap<>();
        hit.put("type", "media");
        hit.put("media_action", action);
        hit.put("media_id", assetId);
        // Numbers go out as decimal strings. A duration of 1800 and a position of 95000 become
        // "1800" and "95000".
        hit.put("media_duration", String.valueOf(duration));
        hit.put("media_position", String.valueOf(position));
        // The player comes from setTracker, so a media hit after startMedia but before setTracker
        // has no player to read.
        hit.put("player_id", String.valueOf(player.getPlayerId()));
        if (playerName != null) {
            hit.put("player_name", playerName);
        }
        send(hit, null);
    }

    // One hit: the labels of every hit, then the event's own context, then the hit's fields.
    private void send(HashMap<String, String> hit, HashMap<String, String> context) {
        // The standing labels are copied here, so the puts below leave the stored metadata as it
        // was.
        HashMap<String, String> params = new HashMap<>(metadata);
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (identifiedUser != null) {
            params.put("identified_user", identifiedUser);
        }
        if (producerId >= 0) {
            params.put("producer", String.valueOf(producerId));
        }
        // Putting keys in this order lets later layers win. A context key "type" is replaced by
        // the hit's own "type", and a metadata key "user_id" is replaced whenever a userId is set.
        if (context != null) {
            params.putAll(context);
        }
        params.putAll(hit);
        // HashMap iteration order is not specified, so the parameters reach the tracker in no
        // fixed order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            tracker.setParam(param.getKey(), param.getValue());
        }
        // dispatch is called once, after every parameter of this hit has been set.
        tracker.dispatch();
    }
}

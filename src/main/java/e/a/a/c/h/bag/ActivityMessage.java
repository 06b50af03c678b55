/*
 * Wraps a device id, a collection library label, a trace value, access and identity tokens and an
 * array of ActivityEvent into one JSON document. toJsonString builds the top-level object and
 * fills "events" from getEventsJson, which calls each event's toJson in array order. Serialisation
 * errors are logged, not thrown.
 */
package e.a.a.c.h.bag;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.util.Logger;

public class ActivityMessage {

    private String accessToken;
    private String collectionLibrary;
    private String deviceId;
    private ActivityEvent[] events;
    private String identityToken;
    private String trace;

    public ActivityMessage(final String deviceId, final String collectionLibrary, final String trace, final ActivityEvent[] events, final String accessToken, final String identityToken) {
        this.deviceId = deviceId;
        this.collectionLibrary = collectionLibrary;
        this.trace = trace;
        this.events = events;
        this.accessToken = accessToken;
        this.identityToken = identityToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getCollectionLibrary() {
        return this.collectionLibrary;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public ActivityEvent[] getEvents() {
        return this.events;
    }

    public String getIdentityToken() {
        return this.identityToken;
    }

    /**
     * Always returns an array, even when nothing can be added. A null or empty events array yields
     * [], so the "events" key is always present in the message.
     */
    private JSONArray getEventsJson() {
        JSONArray eventsJson = new JSONArray();
        if (!(getEvents() == null || getEvents().length == 0)) {
            try {
                // A null element would throw inside the loop. The catch then returns the array
                // holding only the events added before it.
                for (ActivityEvent event : getEvents()) {
                    eventsJson.put(event.toJson());
                }
                return eventsJson;
            } catch (Exception e) {
                Logger.logError(new RuntimeException("Unable to write Events on ActivityMessage to JSON Array: ".concat(e.getMessage())), true);
                return eventsJson;
            }
        }
        return eventsJson;
    }

    public String toJsonString() {
        // Returned only from the catch, so a failed serialisation gives the caller an empty string
        // rather than null.
        String activityMessageJson = "";
        JSONObject activityMessageObject = new JSONObject();
        try {
            activityMessageObject.put("access_token", getAccessToken());
            activityMessageObject.put("collection_library", getCollectionLibrary());
            activityMessageObject.put("device_id", getDeviceId());
            activityMessageObject.put("events", getEventsJson());
            activityMessageObject.put("identity_token", getIdentityToken());
            // The trace has no getter and is read straight from the field. A null trace drops the
            // key, following org.json put semantics.
            activityMessageObject.put("trace", this.trace);
            // Keys in the output string follow the JSONObject's own ordering, not the order of the
            // put calls.
            return activityMessageObject.toString();
        } catch (Exception e) {
            Logger.logError(new RuntimeException("Unable to write ActivityMessage to JSON String: ".concat(e.getMessage())), true);
            return activityMessageJson;
        }
    }
}

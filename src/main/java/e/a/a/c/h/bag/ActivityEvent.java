/*
 * Holds one activity event: its id, timestamp, event type, destination, producer, content id and
 * content type. toJson turns it into a JSONObject with snake_case keys, and ActivityMessage puts
 * that object in its events array.
 */
package e.a.a.c.h.bag;

import org.json.JSONObject;

import app.core.util.Logger;

public class ActivityEvent {

    private String contentId;
    private String contentType;
    private String destination;
    private String eventType;
    private String id;
    private String producer;
    private String time;

    public ActivityEvent(String id, String time, String eventType, String destination, String producer, String contentId, String contentType) {
        this.id = id;
        this.time = time;
        this.eventType = eventType;
        this.destination = destination;
        this.producer = producer;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getDestination() {
        return this.destination;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getId() {
        return this.id;
    }

    public String getProducer() {
        return this.producer;
    }

    public String getTime() {
        return this.time;
    }

    /**
     * Builds a new JSONObject on every call, with one key per field. The org.json put with a null
     * value drops the key, so a null field is left out of the object rather than written as null.
     */
    public JSONObject toJson() {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("id", getId());
            eventJson.put("time", getTime());
            eventJson.put("event_type", getEventType());
            eventJson.put("destination", getDestination());
            eventJson.put("producer", getProducer());
            eventJson.put("content_id", getContentId());
            eventJson.put("content_type", getContentType());
            // If a put throws, the error is logged and the partly filled object is returned. Keys
            // added before the failure stay in it and the later ones are missing, so callers
            // always get a non-null object.
            return eventJson;
        } catch (Exception e) {
            Logger.logError(new RuntimeException("Unable to write Event to JSON String: ".concat(e.getMessage())), true);
            return eventJson;
        }
    }
}

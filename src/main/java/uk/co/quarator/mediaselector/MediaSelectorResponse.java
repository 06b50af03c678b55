/*
 * Parses a media selector JSON answer into MediaItem objects and answers two questions about them:
 * which playable item has the highest bitrate, and which item holds the captions. parse walks the
 * "media" array once, building each item's connections before deciding whether it is the captions
 * item or a playable one. The constructor then freezes the playable list. Both lookups throw a
 * checked exception instead of returning null when nothing matches.
 */
package uk.co.quarator.mediaselector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.quarator.mediaselector.model.MediaItem;
import uk.co.quarator.mediaselector.model.MediaItemConnection;

/**
 * A media selector answer: the media items (one per bitrate, each with its connections) and the
 * captions item, if any.
 */
public final class MediaSelectorResponse {
    private static final String CAPTIONS = "captions";

    private final List<MediaItem> mediaItems;
    private final MediaItem captions;

    MediaSelectorResponse(List<MediaItem> mediaItems, MediaItem captions) {
        // The list is wrapped rather than copied; parse passes a list it builds itself and keeps
        // no other reference to it, so the view never changes.
        this.mediaItems = Collections.unmodifiableList(mediaItems);
        this.captions = captions;
    }

    /** The playable items, in the answer's order; the captions item is not among them. */
    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public MediaItem itemForHighestBitrate() throws NoMediaException {
        MediaItem highest = null;
        for (MediaItem item : mediaItems) {
            // Strict greater-than keeps the first of equal bitrates: with 1500, 3000 and 3000, the
            // first 3000 item wins.
            if (highest == null || item.getBitrate() > highest.getBitrate()) {
                highest = item;
            }
        }
        if (highest == null) throw new NoMediaException("No media items in the media selector response");
        return highest;
    }

    public MediaItem captionsItem() throws NoCaptionsException {
        if (captions == null) throw new NoCaptionsException("No captions in the media selector response");
        return captions;
    }

    /**
     * {"media": [{"kind": "video", "bitrate": "1500", "connection": [{"href": ..., "transferFormat":
     * "dash", "supplier": ..., "priority": "10"}, ...]}, ..., {"kind": "captions", "connection": [...]}]}
     */
    static MediaSelectorResponse parse(String json) throws JSONException {
        JSONArray media = new JSONObject(json).getJSONArray("media");
        List<MediaItem> items = new ArrayList<>();
        MediaItem captions = null;
        for (int i = 0; i < media.length(); i++) {
            JSONObject item = media.getJSONObject(i);
            // A missing "connection" array, or a connection without "href", throws JSONException
            // and fails the whole parse; a missing priority becomes 0, which MediaItem sorts
            // first.
            JSONArray connectionsJson = item.getJSONArray("connection");
            List<MediaItemConnection> connections = new ArrayList<>();
            for (int j = 0; j < connectionsJson.length(); j++) {
                JSONObject connection = connectionsJson.getJSONObject(j);
                connections.add(new MediaItemConnection(connection.getString("href"),
                        connection.optString("transferFormat", "plain"), connection.optString("supplier"),
                        connection.optInt("priority")));
            }
            String kind = item.optString("kind");
            MediaItem mediaItem = new MediaItem(item.optInt("bitrate"), connections);
            // An item whose kind is "captions" is kept apart from the playable items; if several
            // appear, the last one replaces the others.
            if (CAPTIONS.equals(kind)) {
                captions = mediaItem;
            } else {
                items.add(mediaItem);
            }
        }
        return new MediaSelectorResponse(items, captions);
    }
}

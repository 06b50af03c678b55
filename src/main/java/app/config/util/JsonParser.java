package app.config.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a flat JSON object into a map of strings.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * Every top-level value becomes its string form, e.g. {"A":1} gives A -> "1". Throws when the
     * text is not a JSON object.
     */
    public static HashMap<String, String> parseToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }
}

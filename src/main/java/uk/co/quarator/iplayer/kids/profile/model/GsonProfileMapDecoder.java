/*
 * Parses JSON into a map of Long ids to Profiles with Gson, never returning null.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonProfileMapDecoder implements ProfileMapReader {
    @Override
    public Map<Long, Profile> decode(String input) {
        // The anonymous TypeToken keeps the generic types, so Gson builds Long keys and Profile
        // values.
        Type type = new com.google.gson.reflect.TypeToken<Map<Long, Profile>>() {
        }.getType();

        Map<Long, Profile> profileMap = null;

        try {
            @SuppressWarnings("UnnecessaryLocalVariable")
            Map<Long, Profile> map = new com.google.gson.Gson().fromJson(input, type);
            profileMap = map;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson gives null for empty input, and a parse error leaves null; both become an empty
        // map.
        if (profileMap == null) {
            profileMap = new HashMap<>();
        }

        return profileMap;
    }
}

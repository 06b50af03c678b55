/*
 * Writes the profile map as JSON through Gson, using Profile's one-letter field keys.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import java.util.Map;

public class GsonProfileMapEncoder implements ProfileMapEncoder {
    @Override
    public String encode(Map<Long, Profile> profileMap) {
        return new com.google.gson.Gson().toJson(profileMap);
    }
}

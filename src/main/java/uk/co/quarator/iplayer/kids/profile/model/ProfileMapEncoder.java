package uk.co.quarator.iplayer.kids.profile.model;

import java.util.Map;

/**
 * Turns the whole profile map into a single string for storage.
 */
public interface ProfileMapEncoder {
    String encode(Map<Long, Profile> profileMap);
}

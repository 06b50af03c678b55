package uk.co.quarator.iplayer.kids.profile.model;

import java.util.Map;

/**
 * Turns stored text back into profiles keyed by id.
 */
public interface ProfileMapReader {
    Map<Long, Profile> decode(String input);
}

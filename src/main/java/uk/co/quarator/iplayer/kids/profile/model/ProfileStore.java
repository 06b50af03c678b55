package uk.co.quarator.iplayer.kids.profile.model;

import java.util.Map;

/**
 * Persists the whole profile map at once; write replaces what read returns.
 */
public interface ProfileStore {
    void write(Map<Long, Profile> profiles);
    Map<Long, Profile> read();
}
